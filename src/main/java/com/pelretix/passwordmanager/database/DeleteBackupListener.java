/*
 * Delete button of a backup row: asks for confirmation, naming the row's label, and passes a
 * RemoveTask built from this listener, which carries the adapter and the position, as the confirm
 * action.
 */
package com.pelretix.passwordmanager.database;

import android.view.View;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.Dialogs;

class DeleteBackupListener implements View.OnClickListener {
	final BackupListAdapter adapter;
	final int position;

	DeleteBackupListener(BackupListAdapter listAdapter, int pos) {
		adapter = listAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Dialogs.showActionDialog(adapter.activity, adapter.activity.getString(R.string.delete_backup), adapter.activity.getString(R.string.action_yes), adapter.activity.getString(R.string.delete_check) + adapter.listDialog.names.get(position), new RemoveTask(this));
	}
}
