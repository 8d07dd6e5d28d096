/*
 * Neutral-button handler of the template picker that starts the create-template flow: a type
 * picker, then a name prompt, then the picker reopened with the new entry.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.RecordActivity;

class CreateClickListener implements DialogInterface.OnClickListener {
	final FieldTemplates owner;
	final RecordActivity activity;
	final TemplateCallback callback;

	CreateClickListener(FieldTemplates fieldtemplates, RecordActivity activity, TemplateCallback callback) {
		super();
		this.owner = fieldtemplates;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, and every click begins with the type choice.
		owner.promptType(activity, callback);
	}
}
