/*
 * Handles the picker's neutral button, ignoring the dialog and position and asking the record
 * activity to show its templates.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.RecordActivity;

final class TemplatesClickListener implements DialogInterface.OnClickListener {
	final RecordActivity activity;

	TemplatesClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showTemplates();
	}
}
