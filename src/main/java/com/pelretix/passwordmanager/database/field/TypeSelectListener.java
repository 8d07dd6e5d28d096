/*
 * Middle step of creating a template: once a field type is picked, it asks for the template's name
 * and carries the type and the caller's callback forward.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.RecordActivity;

class TypeSelectListener implements FieldTypeCallback {
	final FieldTemplates owner;
	final RecordActivity activity;
	final TemplateCallback callback;

	TypeSelectListener(FieldTemplates owner, RecordActivity activity, TemplateCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onFieldTypeSelected(byte type) {
		owner.promptName(activity, callback, type);
	}

}
