/*
 * Handles a pick in the database list of showBackupSelectDialog. The row index selects a name from
 * the same list the dialog shows. That database's backup and save folders then open in the backup
 * chooser without view buttons, and the caller's FileCallback is passed along.
 */
package com.pelretix.passwordmanager.database;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.Dialogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

final class DatabaseSelectListener implements DialogInterface.OnClickListener {
    final ArrayList<String> names;
    final BaseActivity activity;
    final FileCallback callback;

    DatabaseSelectListener(ArrayList<String> n, BaseActivity act, FileCallback action) {
        names = n;
        activity = act;
        callback = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = names.get(which);
        try {
            File backupDir = BackupManager.getBackupFile(name);
            File saveDir = BackupManager.getBackupSaveFile(name);
            BackupManager.showBackupChooser(activity, backupDir, saveDir, name, callback, false);
        }
        catch (IOException ex) {
            // If a folder can't be resolved, the error is logged and reported to the user instead
            // of opening the chooser.
            ex.printStackTrace();
            Dialogs.showMessage(activity, activity.getString(R.string.error),
                    activity.getString(R.string.error_reading_folder));
        }
    }
}
