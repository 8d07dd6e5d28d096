/*
 * Handles the options dialog shown after a backup file is picked through the system chooser, and
 * passes the picked uri and names on to the DatabaseManager. Index 0 views, 1 imports and 2
 * restores into the database named by baseName. Only import and restore close the dialog, so the
 * list stays up after viewing.
 */
package com.pelretix.passwordmanager.database;

import android.content.DialogInterface;
import android.net.Uri;

import com.pelretix.passwordmanager.BaseActivity;

final class BackupChoiceListener implements DialogInterface.OnClickListener {
    final DatabaseManager handler;
    final BaseActivity activity;
    final Uri uri;
    final String fileName;
    /**
     * The display name with any trailing timestamp removed, used as the database to restore onto.
     */
    final String baseName;

    BackupChoiceListener(DatabaseManager h, BaseActivity act, Uri u, String fname, String bname) {
        handler = h;
        activity = act;
        uri = u;
        fileName = fname;
        baseName = bname;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (item == 0) {
            handler.promptViewBackup(activity, uri, fileName);
        }
        else if (item == 1) {
            handler.promptImport(activity, uri, fileName);
            dialog.dismiss();
        }
        else if (item == 2) {
            handler.restoreBackup(activity, uri, fileName, baseName);
            dialog.dismiss();
        }
    }
}
