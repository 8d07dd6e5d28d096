/*
 * Input callback that writes the committed SecureString into one field and redraws the record.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class RecordCommitListener extends InputCallback {

    //
    //  Variables
    //
    final RecordActivity activity;
    final Field          entry;

    //
    //  RecordCommitListener Class
    //
    RecordCommitListener(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry    = entry;
    }

    @Override
    public void onInput(SecureString newName) {
        // The data is set before refreshRecord so that the redraw reads the updated field.
        entry.setData(newName);
        activity.refreshRecord();
    }

}

//
//  End of File
//
