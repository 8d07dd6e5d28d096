/*
 * FileCallback used by offerRestore. The chosen backup file, with its name minus .palisade as the
 * display name, is passed to the session manager's restoreFile for the database this callback was
 * built for.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.FileUtils;

import java.io.File;

final class BackupRestoreCallback implements FileCallback {
    final BaseActivity activity;
    final String databaseName;

    BackupRestoreCallback(BaseActivity act, String name) {
        activity = act;
        databaseName = name;
    }

    @Override
    public void accept(File file) {
        String displayName = file.getName();
        displayName = FileUtils.stripSuffix(displayName, ".palisade");
        App.getSessionManager().restoreFile(activity, file, displayName, databaseName);
    }
}
