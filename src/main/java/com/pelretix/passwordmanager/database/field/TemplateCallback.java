/*
 * Receives the template the user tapped in the template picker.
 */
package com.pelretix.passwordmanager.database.field;

public interface TemplateCallback {
	public void onTemplateSelected(Template template);
}
