/*
 * Receives the type byte the user picked in the field type dialog.
 */
package com.pelretix.passwordmanager.database.field;

public interface FieldTypeCallback {
	void onFieldTypeSelected(byte fieldType);
}
