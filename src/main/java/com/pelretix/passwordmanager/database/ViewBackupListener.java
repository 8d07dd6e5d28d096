/*
 * View button of a backup chooser row: opens the row's file through the session manager's
 * viewDatabase, looking the file up by the position the adapter captured.
 */
package com.pelretix.passwordmanager.database;

import android.view.View;

import com.pelretix.passwordmanager.App;

class ViewBackupListener implements View.OnClickListener {
	final BackupListAdapter adapter;
	final int position;

	ViewBackupListener(BackupListAdapter listAdapter, int pos) {
		adapter = listAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		App.getSessionManager().viewDatabase(adapter.activity, adapter.listDialog.getFile(position));
	}
}
