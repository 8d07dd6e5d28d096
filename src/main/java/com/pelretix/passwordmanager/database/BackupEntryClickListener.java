/*
 * Forwards a tapped row in the backup chooser to a FileCallback, turning the row index into its
 * File through the BackupListDialog, so row indices must match that dialog's entry order.
 */
package com.pelretix.passwordmanager.database;

import android.content.DialogInterface;

final class BackupEntryClickListener implements DialogInterface.OnClickListener {
    final FileCallback callback;
    final BackupListDialog listDialog;

    BackupEntryClickListener(FileCallback act, BackupListDialog diag) {
        callback = act;
        listDialog = diag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.accept(listDialog.getFile(which));
    }
}
