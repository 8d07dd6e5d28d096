/*
 * FileCallback used by showRestoreDialog: the chosen backup file goes to showFileOptions, which
 * offers view, import and, where it applies, restore.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.MainActivity;

import java.io.File;

final class ImportFileCallback implements FileCallback {
    final MainActivity activity;

    ImportFileCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void accept(File file) {
        BackupManager.showFileOptions(activity, file);
    }
}
