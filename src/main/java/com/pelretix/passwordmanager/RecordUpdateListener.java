package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Stores committed text into one field, then refreshes the record so the screen shows the new
 * value.
 */
class RecordUpdateListener extends InputCallback {

    //
    //  Variables
    //
    final RecordActivity activity;
    final Field          entry;

    //
    //  RecordUpdateListener Interface
    //
    RecordUpdateListener(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry    = entry;
    }

    //
    //  Callback function for when text is committed to a field
    //
    @Override
    public void onInput(SecureString newValue) {
        entry.setData(newValue);
        activity.refreshRecord();
    }

}

//
//  End of File
//
