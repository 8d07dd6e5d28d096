/*
 * When triggered, deletes the backup file shown at the listener's position in its list dialog,
 * then removes that same row from the dialog.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.ActionListener;
import com.pelretix.passwordmanager.utility.FileUtils;

class RemoveTask implements ActionListener {

    final DeleteBackupListener source;

    RemoveTask(DeleteBackupListener source) {
        this.source = source;
    }

    @Override
    public void onAction() {
        FileUtils.deleteFile(source.adapter.listDialog.getFile(source.position));
        source.adapter.listDialog.removeEntry(source.position);
    }
}
