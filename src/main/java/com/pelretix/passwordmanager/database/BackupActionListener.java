/*
 * Dispatches a choice from the three-item file options dialog to the PalisadeFile helper: index 0
 * views, 1 imports and 2 restores. Viewing leaves the dialog open, while import and restore
 * dismiss it.
 */
package com.pelretix.passwordmanager.database;

import android.content.DialogInterface;

final class BackupActionListener implements DialogInterface.OnClickListener {
    final PalisadeFile dialogHelper;

    BackupActionListener(PalisadeFile helper) {
        dialogHelper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (item == 0) {
            dialogHelper.view();
        }
        else if (item == 1) {
            dialogHelper.importFile();
            dialog.dismiss();
        }
        else if (item == 2) {
            dialogHelper.restore();
            dialog.dismiss();
        }
    }
}
