/*
 * Handles the text typed in the multiline dialog opened by promptAddText. It adds a text entry
 * made from the held value and that text, then redraws the list and saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class AddTextCallback extends InputCallback {
    final RecordActivity activity;
    final SecureString value;

    AddTextCallback(RecordActivity activity, SecureString value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onInput(SecureString text) {
        // The lookup by ids happens when the dialog returns. A missing record means the input is
        // ignored.
        Group entry = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        if (entry != null) {
            entry.addTextEntry(value, text);
            activity.refreshRecord();
        }
    }
}
