/*
 * Action for the success dialogs: it opens the named vault through openDatabaseByName, which shows
 * the password prompt.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.ActionListener;

class OpenAfterImportCallback implements ActionListener {
	final DatabaseManager manager;
	final String	  name;
	OpenAfterImportCallback(DatabaseManager manager, String name) {
		this.manager = manager;
		this.name	  = name;
	}
	@Override
	public void onAction() { manager.openDatabaseByName(name); }

}
