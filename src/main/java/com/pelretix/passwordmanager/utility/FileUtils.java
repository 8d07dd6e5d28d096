/*
 * Static helpers for database files: a character rule for file names, suffix stripping, copying,
 * moving, recursive deletion and quiet closing. copyFile closes both streams through closeQuietly
 * on every path. moveFile simply delegates to relocate, and deleteFile recurses through listFiles
 * before deleting the entry itself.
 */
package com.pelretix.passwordmanager.utility;

import android.text.InputFilter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static file helpers. copyFile and deleteFile report failure through their result and never
 * throw, while relocate and moveFile throw IOException when the file could not be moved.
 */
public class FileUtils {
    
    /**
     * Characters that may not appear in a database file name, besides control characters.
     */
    private static final String FORBIDDEN_CHARS = "/\\:*?\"<>|";
    
    /**
     * "work.palisade" with suffix ".palisade" gives "work". A name without the suffix is returned
     * unchanged.
     */
    public static String stripSuffix(String name, String suffix) {
        // A null name is returned as null.
        if (name != null && name.endsWith(suffix)) {
            // When the name is exactly the suffix, ".palisade" with ".palisade" gives an empty
            // string.
            return name.substring(0, name.length() - suffix.length());
        }
        
        return name;
    }
    
    public static String getFileName(File file) {
        // Returns only the last path element, with any suffix still attached.
        return file.getName();
    }
    
    /**
     * Null is ignored, and so is an IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing left to do with a stream that failed to close.
            }
        }
    }
    
    /**
     * Creates or truncates dest. Returns false when the copy failed; dest may then be incomplete.
     */
    public static boolean copyFile(File source, File dest) {
        InputStream in = null;
        OutputStream out = null;
        boolean success = false;
        
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            
            // The loop copies in 8192-byte chunks. read returns -1 at end of stream, which ends
            // the loop, and so would a read of 0.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            
            // The output is closed here too, so a failed final write is reported as well.
            out.close();
            // Setting out to null keeps finally from closing it a second time.
            out = null;
            success = true;
        } catch (IOException e) {
            // The error is printed and then reported only through the false result. The source
            // file is never written.
            e.printStackTrace();
        } finally {
            // in is always closed here, while out is closed here only when an exception came
            // before its own close.
            closeQuietly(in);
            closeQuietly(out);
        }
        
        return success;
    }
    
    /**
     * Moves source to dest, replacing dest if it exists.
     */
    public static void relocate(File source, File dest) throws IOException {
        // On Android renameTo replaces an existing dest in one step, so dest is never left missing.
        if (!source.renameTo(dest)) {
            throw new IOException("Cannot move " + source + " to " + dest);
        }
    }
    
    public static void moveFile(File source, File dest) throws IOException {
        // Same result as relocate, including its IOException.
        relocate(source, dest);
    }
    
    /**
     * Deletes a file, or a folder with everything in it. Returns false when anything was left.
     */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which is where the
        // recursion stops.
        File[] children = file.listFiles();
        
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored. A leftover child shows up when the parent's delete
                // fails on a non-empty folder.
                deleteFile(child);
            }
        }
        
        return file.delete();
    }
    
    public static InputFilter createInputFilter() {
        // Each call returns a new filter object.
        return new AllowedCharsFilter();
    }
    
    /**
     * True when the character may appear in a database file name.
     */
    public static boolean isAllowed(char c) {
        // For example, 'a' and ' ' pass, while '/' and '\n' (a control character) do not.
        return !Character.isISOControl(c) && FORBIDDEN_CHARS.indexOf(c) < 0;
    }
}
