/*
 * Holds the backup files of one database with their labels, the adapter and the dialog that shows
 * them. names and entries are parallel lists indexed by row, and removeEntry keeps them in step.
 * The adapter is built once and then reused.
 */
package com.pelretix.passwordmanager.database;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;

import java.io.File;
import java.util.ArrayList;

public class BackupListDialog {
	ArrayList<FileTarget> entries;
	ArrayList<String> names;
	ArrayAdapter adapter = null;
	Dialog dialog = null;
	String databaseName;
	boolean showViewButton;

	public BackupListDialog(String nm, ArrayList<FileTarget> src, boolean allowView) {
		databaseName = nm;
		entries = src;
		names = new ArrayList<String>(src.size());
		showViewButton = allowView;
		for (FileTarget target : src) {
			names.add(target.label);
		}
	}

	public ListAdapter createAdapter(BaseActivity activity) {
		if (adapter != null)
			return adapter;
		adapter = new BackupListAdapter(this, activity, showViewButton ? R.layout.select_dialog_item_backup_vx : R.layout.select_dialog_item_backup_x, android.R.id.text1, names, activity);
		return adapter;
	}

	/**
	 * The row index maps straight into entries, which holds only while names and entries stay
	 * aligned.
	 */
	public File getFile(int index) {
		return entries.get(index).toFile();
	}

	/**
	 * The dialog is shown here, so callers pass it in only once it is fully built.
	 */
	public void setDialog(Dialog dlg) {
		dialog = dlg;
		if (dialog != null)
			dialog.show();
	}

	public void removeEntry(int index) {
		names.remove(index);
		entries.remove(index);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// Once the last row is gone, the whole backup and save folders of this database are
		// deleted and the dialog closes.
		if (names.size() == 0) {
			BackupManager.deleteBackups(databaseName);
			if (dialog != null)
				dialog.dismiss();
		}
	}
}
