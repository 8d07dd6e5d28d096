/*
 * A text field for an email address that differs from TextField only in its type code, 2, which is
 * the code the default Email template uses.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

public class EmailField extends TextField {
	public EmailField(Group group, SecureString key) {
		super(group, key);
	}

	public EmailField(Group group, EncryptedString key, EncryptedString value) {
		super(group, key, value);
	}

	@Override
	public Field copyFor(Group group) {
		// The key and the value are both re-locked through the new group's folder.
		return new EmailField(group, group.getFolder().lock(this.getKey()),
				group.getFolder().lock(this.getValue()));
	}

	@Override
	public byte getType() {
		return 2;
	}
}
