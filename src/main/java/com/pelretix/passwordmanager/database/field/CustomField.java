/*
 * A record field whose data is an InstalledApp, made of a package name and a label, which it
 * stores in the record's byte stream as two strings.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.InstalledApp;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.EOFException;

public class CustomField extends Field {
	private InstalledApp pair;

	/**
	 * Leaves pair null until setData or readData fills it, and writeData needs it set.
	 */
	public CustomField(Group parent, SecureString key) {
		super(parent, parent.getFolder().lock(key));
	}

	public CustomField(Group group, SecureString key, InstalledApp pair) {
		super(group, group.getFolder().lock(key));
		this.pair = pair;
	}

	@Override
	public Field copyFor(Group newParent) {
		// The constructor re-locks the key through the new parent's folder, while the same
		// InstalledApp object is passed to the copy.
		return new CustomField(newParent, getKey(), pair);
	}

	@Override
	void onRelease() {
	}

	@Override
	void onLoad(Folder folder) {
	}

	@Override
	void writeData(ByteSerializer writer) {
		// Written as package name, then label, and readData must read them back in this order.
		writer.writeString(pair.getPackageName());
		writer.writeString(pair.getLabel());
	}

	@Override
	public void setData(Object value) {
		if (value instanceof InstalledApp) {
			this.pair = (InstalledApp) value;
		}
	}

	@Override
	public byte getType() {
		return 6;
	}

	@Override
	void readData(ByteSerializer stream) throws EOFException {
		String packageName = stream.readString();
		String label = stream.readString();
		this.pair = new InstalledApp(packageName, label);
	}

	public InstalledApp getPair() {
		return this.pair;
	}
}
