/*
 * showEditDialog uses this for text fields that match no more specific type. It writes the
 * multiline text back and then refreshes and saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class UpdateSecretCallback extends InputCallback {
    final RecordActivity activity;
    final Field entry;

    UpdateSecretCallback(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onInput(SecureString value) {
        // The captured Field is updated in place, and no group or record lookup happens.
        this.entry.setData(value);
        this.activity.refreshRecord();
    }
}
