package com.pelretix.passwordmanager.database;

import java.io.File;

public class FileTarget {
    File dir;
    String name;
    String label;

    public FileTarget(File dir, String name, String label) {
        this.dir = dir;
        this.name = name;
        this.label = label;
    }

    /**
     * The path is dir joined with name; label is not appended.
     */
    public File toFile() {
        return new File(dir, name);
    }
}
