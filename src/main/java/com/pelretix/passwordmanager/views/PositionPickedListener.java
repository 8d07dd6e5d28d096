/*
 * Receives the position chosen in the dialog that showPickerDialog opens.
 */
package com.pelretix.passwordmanager.views;

interface PositionPickedListener {
	public void onPositionPicked(int position);
}
