/*
 * Positive-button handler that calls ConfirmListener.onConfirm only when which is the Yes button;
 * any other button value is ignored.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class YesClickListener implements DialogInterface.OnClickListener {
    final ConfirmListener listener;

    YesClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onConfirm();
        }
    }
}
