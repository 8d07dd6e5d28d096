/*
 * Saving-service job that writes the open vault through saveAtomically, passing itself for the
 * file helpers.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.FileOperation;

class SaveTask extends FileOperation {
	final DatabaseManager manager;
	SaveTask(DatabaseManager manager) { this.manager = manager; }
	@Override
	public void execute() { manager.saveAtomically(this); }

}
