/*
 * A field whose value is held only in locked form. Each getValue call unlocks it through the
 * owning group, and every change re-locks it with the group's folder. Serialization writes the
 * unlocked value, and readData locks what it reads.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.EOFException;

public class TextField extends Field {
	EncryptedString value;

	public TextField(Group group, SecureString key) {
		super(group, group.getFolder().lock(key));
	}

	public TextField(Group group, EncryptedString encryptedKey, EncryptedString encryptedValue) {
		super(group, encryptedKey);
		this.value = encryptedValue;
	}

	@Override
	public Field copyFor(Group group) {
		return new TextField(group, group.getFolder().lock(getKey()), group.getFolder().lock(getValue()));
	}

	@Override
	public void onRelease() {
		value.wipe();
	}

	@Override
	public void onLoad(Folder folder) {
		// Re-locks the current plaintext with the given folder, and setData wipes the old locked
		// copy.
		setData(folder.lock(getValue()));
	}

	@Override
	void writeData(ByteSerializer serializer) {
		serializer.writeSecureString(getValue());
	}

	@Override
	public void setData(Object data) {
		// A SecureString is locked first, an EncryptedString is taken as is, and any other object
		// leaves the value unchanged; the old value is wiped before it is replaced.
		if(data instanceof SecureString) {
			value.wipe();
			value = group.getFolder().lock((SecureString) data);
		} else if(data instanceof EncryptedString) {
			value.wipe();
			value = ((EncryptedString) data);
		}

	}

	@Override
	public byte getType() {
		return 0;
	}

	@Override
	void readData(ByteSerializer byteSerializer) throws EOFException {
		value = group.getFolder().lock(byteSerializer.readSecureString());
	}

	public SecureString getValue() {
		return group.unlock(value);
	}
}
