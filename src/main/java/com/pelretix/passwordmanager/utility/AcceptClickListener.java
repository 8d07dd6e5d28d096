/*
 * Runs an ActionListener only when the positive button is pressed; showMessageWithButton attaches
 * it to its single action button.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class AcceptClickListener implements DialogInterface.OnClickListener {
    final ActionListener listener;

    AcceptClickListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onAction();
        }
    }
}
