package com.pelretix.passwordmanager.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Work for RobustFileSavingService. execute runs in the background under the lock, and onFinished
 * runs after it and does nothing by default.
 */
public abstract class FileOperation {
    public abstract void execute();
    public void onFinished() {
        
    }
    
    /**
     * Keeps the file name in the new folder, so /a/x.db moved into /b becomes /b/x.db.
     */
    public File relocate(File original, File newBaseFolder) {
        return new File(newBaseFolder, original.getName());
    }
    
    /**
     * The leading dot is optional, so "bak" and ".bak" both turn x.db into x.bak.
     */
    public File replaceExtension(File original, String newExtension) {
        File parentFolder = original.getParentFile();
        
        return newExtension.startsWith(".")
                ? new File(parentFolder, getBaseName(original) + newExtension)
                : new File(parentFolder, getBaseName(original) + "." + newExtension);
    }
    
    public String getBaseName(File original) {
        String name = original.getName();
        
        int dotIndex = name.lastIndexOf(".");
        
        // dotIndex > 0 keeps names like ".hidden" whole. "a.tar.gz" gives "a.tar".
        return (dotIndex > 0) ? name.substring(0, dotIndex) : name;
    }

    public void copyFile(File source, File dest) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destChannel = null;
        try {
            // The source is opened first, so a missing or unreadable source leaves dest as it
            // was. Opening dest creates it, or truncates it if it exists. Both channels close in
            // finally, even when the transfer throws.
            sourceChannel = new FileInputStream(source).getChannel();
            destChannel = new FileOutputStream(dest).getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
            
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (destChannel != null) {
                destChannel.close();
            }
        }
    }
}
