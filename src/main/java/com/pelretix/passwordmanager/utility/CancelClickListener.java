/*
 * Button handler that cancels its dialog, which fires the dialog's cancel and dismiss listeners.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
