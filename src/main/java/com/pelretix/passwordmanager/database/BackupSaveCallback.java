/*
 * Action of the backup-saved dialog: shares the file that the finished BackupSaveTask copied to.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.ActionListener;

class BackupSaveCallback implements ActionListener {
    final BackupSaveTask task;

    BackupSaveCallback(BackupSaveTask t) {
        task = t;
    }

    @Override
    public void onAction() {
        BackupManager.shareBackup(task.targetFile);
    }
}
