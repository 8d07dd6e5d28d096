/*
 * Action that replaces the system clipboard's primary clip and confirms the change with a short
 * toast over the record activity.
 */
package com.pelretix.passwordmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.pelretix.passwordmanager.utility.ActionListener;

class ClipboardClearTask implements ActionListener {

    //
    //  Variables
    //
    final RecordActivity        activity;
    final ClipboardManager      clipboard;

    //
    //  ClipboardClearTask Class
    //
    ClipboardClearTask(RecordActivity activity, ClipboardManager clipboard) {
        this.activity  = activity;
        this.clipboard = clipboard;
    }

    @Override
    public void onAction() {
        // Overwriting the primary clip with a new plain-text clip is what removes the value that
        // was copied before.
        ClipData clip = ClipData.newPlainText("", "");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(R.string.clipboard_clear_toast_cleared), Toast.LENGTH_SHORT).show();
    }

}

//
//  End of File
//
