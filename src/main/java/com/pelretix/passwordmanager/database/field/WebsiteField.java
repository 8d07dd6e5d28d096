/*
 * A text field reported as type 3, shown as Web Address in the picker, with all storage behaviour
 * inherited from TextField.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

public class WebsiteField extends TextField {
	public WebsiteField(Group group, SecureString key) {
		super(group, key);
	}

	public WebsiteField(Group group, EncryptedString encryptedKey, EncryptedString encryptedValue) {
		super(group, encryptedKey, encryptedValue);
	}

	@Override
	public Field copyFor(Group clonedGroup) {
		// Builds the copy from the unlocked key and value, locked again by the cloned group's
		// folder.
		return new WebsiteField(clonedGroup, clonedGroup.getFolder().lock(getKey()), clonedGroup.getFolder().lock(getValue()));
	}

	@Override
	public byte getType() {
		return 3;
	}
}
