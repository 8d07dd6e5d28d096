/*
 * Clears the owner's dialog reference whenever the template picker closes, so showTemplatePicker
 * does not try to dismiss a dialog that is already gone.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final FieldTemplates owner;

	DismissListener(FieldTemplates fieldtemplates) {
		super();
		this.owner = fieldtemplates;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialog = null;
	}
}
