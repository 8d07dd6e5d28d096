/*
 * Handles the text typed in the email dialog opened by promptAddEmail. It adds an email entry made
 * from the held value and that text to the open record, then refreshes and saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class AddSecretCallback extends InputCallback {
    final RecordActivity activity;
    final SecureString value;

    AddSecretCallback(RecordActivity activity, SecureString value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onInput(SecureString text) {
        // The record is resolved again from the activity's ids. If it is gone, nothing is added,
        // redrawn or saved.
        Group entry = App.getSessionManager().getEntryAt(this.activity.groupId, this.activity.recordId);
        if (entry != null) {
            entry.addEmailEntry(this.value, text);
            this.activity.refreshRecord();
        }
    }
}
