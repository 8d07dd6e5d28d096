/*
 * A text field reported as type 1, the picker's Hidden Text entry, which stores its value exactly
 * as TextField does.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

public class PasswordField extends TextField {
	public PasswordField(Group group, SecureString key) {
		super(group, key);
	}

	public PasswordField(Group group, EncryptedString encryptedKey, EncryptedString encryptedValue) {
		super(group, encryptedKey, encryptedValue);
	}

	@Override
	public Field copyFor(Group clonedGroup) {
		// Key and value are unlocked through this field's group and locked again by the target
		// group's folder.
		return new PasswordField(clonedGroup, clonedGroup.getFolder().lock(getKey()), clonedGroup.getFolder().lock(getValue()));
	}

	@Override
	public byte getType() {
		return 1;
	}
}
