/*
 * Directory filter that keeps only the file names isBackupOf accepts for the given database name.
 */
package com.pelretix.passwordmanager.database;

import java.io.File;
import java.io.FilenameFilter;

final class BackupNameFilter implements FilenameFilter {
    final String prefix;

    BackupNameFilter(String pre) {
        prefix = pre;
    }

    @Override
    public boolean accept(File dir, String name) {
        return BackupManager.isBackupOf(name, prefix);
    }
}
