/*
 * Handles the text typed in the phone dialog opened by promptAddPhone. It adds a phone entry made
 * from the held value and that text, then redraws the record and saves the session.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class AddNumberCallback extends InputCallback {
    final RecordActivity activity;
    final SecureString value;

    AddNumberCallback(RecordActivity activity, SecureString value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onInput(SecureString text) {
        // The lookup runs at input time, not at construction. When it returns null the typed
        // number is discarded.
        Group entry = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        if (entry != null) {
            entry.addPhoneEntry(value, text);
            activity.refreshRecord();
        }
    }
}
