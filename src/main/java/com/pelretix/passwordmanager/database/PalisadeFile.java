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
    final String contents;
    final File backupFile;

    public PalisadeFile(File f) {
        file = f;
        fileName = FileUtils.stripSuffix(f.getName(), ".palisade");
        contents = BackupManager.stripTimestamp(fileName);
        // backupFile stays null when contents is null or empty, or when the lookup throws
        // IOException.
        File temp = null;
        if (contents != null && contents.length() > 0) {
            try {
                temp = DatabaseManager.getDatabaseFile(contents);
            } catch (IOException ex) {
                temp = null;
            }
        }
        backupFile = temp;
    }

    public void saveLocal() {
        BaseActivity activity = App.getInstance().getCurrentActivity();
        // Does nothing when there is no current activity.
        if (activity != null)
            App.getSessionManager().viewDatabase(activity, file);
    }

    public void saveRemote() {
        App.getSessionManager().promptImport(this);
    }

    public void saveToFile() {
        BaseActivity activity = App.getInstance().getCurrentActivity();
        // Does nothing when there is no current activity; contents is passed along even when null.
        if (activity != null)
            App.getSessionManager().restoreFile(activity, file, fileName, contents);
    }


}
