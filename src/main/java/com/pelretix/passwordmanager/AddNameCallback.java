/*
 * Handles the text typed in the prompt dialog opened by promptAddPassword. It adds a password
 * entry made from the held value and that text, then refreshes the list and saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class AddNameCallback extends InputCallback {
    final RecordActivity activity;
    final SecureString value;

    AddNameCallback(RecordActivity activity, SecureString value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onInput(SecureString text) {
        // The group is looked up afresh by group and record id. A null result skips both the add
        // and the save.
        Group entry = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        if (entry != null) {
            entry.addPasswordEntry(value, text);
            activity.refreshRecord();
        }
    }
}
