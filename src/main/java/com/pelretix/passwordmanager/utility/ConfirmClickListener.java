/*
 * Runs an ActionListener when the positive button is pressed and ignores every other button;
 * Dialogs.showActionDialog attaches it to its action button.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ActionListener listener;

    ConfirmClickListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onAction();
        }
    }
}
