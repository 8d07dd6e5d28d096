/*
 * Saving-service job that copies a backup file to the target vault path and then reports through
 * showRestoreResult. success turns true only when copyFile returns without an IOException.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.FileOperation;

import java.io.File;
import java.io.IOException;

class RestoreTask extends FileOperation {
	final DatabaseManager manager;
	final File source;
	final File target;
	final String name;
	RestoreTask(DatabaseManager manager, File source, File target, String name) {
		this.manager = manager;
		this.source	 = source;
		this.target  = target;
		this.name	 = name;
	}
	volatile boolean success = false;
	@Override
	public void execute() {
		try {
			copyFile(source, target);
			success = true;
		} catch (IOException e) { }
	}
	@Override
	public void onFinished() { manager.showRestoreResult(success, name); }

}
