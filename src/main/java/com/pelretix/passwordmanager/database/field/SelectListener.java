/*
 * Maps a tap on a picker row to the template at the same index and hands it to the caller's
 * callback, since the rows follow the order of the templates list.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.DialogInterface;

class SelectListener implements DialogInterface.OnClickListener {
	final FieldTemplates owner;
	final TemplateCallback callback;

	SelectListener(FieldTemplates fieldtemplates, TemplateCallback callback) {
		super();
		this.owner = fieldtemplates;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onTemplateSelected((Template) owner.templates.get(which));
	}
}
