/*
 * Copies a database file to a new backup file and then shows a success dialog whose action shares
 * the copy. execute does the copy and records whether it worked, and onFinished reads that flag
 * afterwards.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.FileOperation;

import java.io.File;
import java.io.IOException;

final class BackupSaveTask extends FileOperation {
    final File sourceFile;
    final File targetFile;
    final BaseActivity activity;
    /**
     * volatile, so a true set in execute is seen by onFinished even when they run on different
     * threads; it stays false after a failed copy.
     */
    volatile boolean saved = false;

    BackupSaveTask(File source, File target, BaseActivity act) {
        sourceFile = source;
        targetFile = target;
        activity = act;
    }

    @Override
    public void execute() {
        try {
            copyFile(sourceFile, targetFile);
            saved = true;
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        // The dialog goes to whichever activity is current at the end, and nothing shows if there
        // is none or the copy failed; the strings still come from the starting activity.
        BaseActivity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null && saved) {
            Dialogs.showActionDialog(currentActivity, activity.getString(R.string.success), activity.getString(R.string.action_upload), activity.getString(R.string.backup_saved_to) + targetFile.toString(), new BackupSaveCallback(this));
        }
    }
}
