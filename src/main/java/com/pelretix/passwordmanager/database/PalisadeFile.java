package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.FileUtils;

import java.io.File;
import java.io.IOException;

//This class encapsulates the palisade file and exposes a restricted interface for working with it
public class PalisadeFile {

    final File file;
    final String fileName;
    final String databaseName;
    final File databaseFile;

    public PalisadeFile(File f) {
        file = f;
        fileName = FileUtils.stripSuffix(f.getName(), ".palisade");
        databaseName = BackupManager.stripTimestamp(fileName);
        // databaseFile stays null when databaseName is null or empty, or when the lookup throws
        // IOException.
        File temp = null;
        if (databaseName != null && databaseName.length() > 0) {
            try {
                temp = DatabaseManager.getDatabaseFile(databaseName);
            } catch (IOException ex) {
                temp = null;
            }
        }
        databaseFile = temp;
    }

    public void view() {
        BaseActivity activity = App.getInstance().getCurrentActivity();
        // Does nothing when there is no current activity.
        if (activity != null)
            App.getSessionManager().viewDatabase(activity, file);
    }

    public void importFile() {
        App.getSessionManager().promptImport(this);
    }

    public void restore() {
        BaseActivity activity = App.getInstance().getCurrentActivity();
        // Does nothing when there is no current activity; databaseName is passed along even when null.
        if (activity != null)
            App.getSessionManager().restoreFile(activity, file, fileName, databaseName);
    }


}
