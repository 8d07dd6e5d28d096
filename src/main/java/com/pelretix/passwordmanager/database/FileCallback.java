/*
 * Single-method callback that receives a File, usable as a lambda target.
 */
package com.pelretix.passwordmanager.database;

import java.io.File;

public interface FileCallback {
    void accept(File f);
}
