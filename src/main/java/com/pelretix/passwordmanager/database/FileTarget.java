package com.pelretix.passwordmanager.database;

import java.io.File;

public class FileTarget {
    File dir;
    String name;
    String extension;

    public FileTarget(File dir, String name, String extension) {
        this.dir = dir;
        this.name = name;
        this.extension = extension;
    }

    /**
     * The path is dir joined with name; extension is not appended.
     */
    public File toFile() {
        return new File(dir, name);
    }
}
