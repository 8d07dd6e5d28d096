/*
 * Binds rows of the backup chooser list. The base adapter fills in the text, then the row's view
 * and delete buttons get listeners that carry the row position back to the owning BackupListDialog
 * and activity.
 */
package com.pelretix.passwordmanager.database;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;

import java.util.List;

class BackupListAdapter extends ArrayAdapter<String> {
	final BackupListDialog listDialog;
	final BaseActivity activity;

	BackupListAdapter(BackupListDialog dialog, Context context, int resourceViewId, int textViewResourceId, List<String> objects, BaseActivity act) {
		super(context, resourceViewId, textViewResourceId, objects);
		listDialog = dialog;
		activity = act;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		// Listeners are set on every call, including for recycled rows, so each button carries the
		// position the row shows now and not one from an earlier binding.
		View row = super.getView(position, convertView, parent);
		// The view button is only wired when the dialog allows viewing, the same flag
		// createAdapter uses to pick the layout.
		if (listDialog.showViewButton) {
			ImageButton viewButtonView = (ImageButton) row.findViewById(R.id.button_view);
			if (viewButtonView != null)
				viewButtonView.setOnClickListener(new ViewBackupListener(this, position));
		}
		ImageButton deleteButtonView = (ImageButton) row.findViewById(R.id.button_delete);
		if (deleteButtonView != null)
			deleteButtonView.setOnClickListener(new DeleteBackupListener(this, position));
		return row;
	}
}
