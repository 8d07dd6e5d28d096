/*
 * Positive-button handler for the don't-show-again dialog: if the box is checked it stores the
 * suppression for key through DialogPrefs, then runs the optional listener.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final int key;
    final ActionListener listener;

    DontShowAgainListener(CheckBox checkbox, int key, ActionListener listener) {
        this.checkBox = checkbox;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (checkBox.isChecked()) {
                DialogPrefs.suppress(key);
            }
            // listener may be null, as it is for help dialogs.
            if (listener != null) {
                listener.onAction();
            }
        }
    }
}
