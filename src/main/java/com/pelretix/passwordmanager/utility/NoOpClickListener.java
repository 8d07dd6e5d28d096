/*
 * Empty button handler; AlertDialog still dismisses the dialog after it runs.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
