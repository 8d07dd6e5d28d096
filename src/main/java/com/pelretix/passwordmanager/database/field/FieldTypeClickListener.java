/*
 * Forwards a click in the field type picker to the callback as a type byte.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.DialogInterface;

final class FieldTypeClickListener implements DialogInterface.OnClickListener {
	final FieldTypeCallback callback;

	FieldTypeClickListener(FieldTypeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the list position, so position 2 yields type 5.
		callback.onFieldTypeSelected(FieldTypes.types[which].getType());
	}
}
