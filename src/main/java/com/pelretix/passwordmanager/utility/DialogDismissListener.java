package com.pelretix.passwordmanager.utility;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Shared by every tracked dialog; it removes each one on dismiss so hasDialogs and dismiss see
 * only open dialogs.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (Dialogs.shownDialogs) {
            if (dialog instanceof Dialog) {
                Dialogs.shownDialogs.remove(dialog);
            }
        }
    }
}
