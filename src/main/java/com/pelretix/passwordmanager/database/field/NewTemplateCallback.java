/*
 * Receives the name typed for a new template, adds the template with the type chosen earlier, and
 * reopens the template picker with the original callback.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.RecordActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class NewTemplateCallback extends InputCallback {
	final FieldTemplates owner;
	final byte type;
	final RecordActivity activity;
	final TemplateCallback callback;

	NewTemplateCallback(FieldTemplates owner, byte type, RecordActivity activity, TemplateCallback callback) {
		super();
		this.owner = owner;
		this.type = type;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public AlertMessage validate(String text) {
		return super.validate(text);
	}

	@Override
	public void onInput(SecureString input) {
		owner.addTemplate(input.toString(), type);
		// Reopening the picker shows the new entry in its sorted place and keeps the caller's
		// callback wired to row taps.
		owner.showTemplatePicker(activity, callback);
	}
}
