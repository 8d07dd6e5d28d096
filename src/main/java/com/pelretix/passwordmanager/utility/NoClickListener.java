/*
 * Negative-button handler that calls ConfirmListener.onCancel only for the No button; it ignores
 * other buttons and is not called when the dialog is cancelled with the back key.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {
    final ConfirmListener listener;

    NoClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onCancel();
        }
    }
}
