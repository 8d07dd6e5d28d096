/*
 * Abstract base for the typed fields of a record, each tied to the Group it belongs to. readField
 * and write are the two halves of one stream format: a type byte picks the subclass, then the
 * name, then the data that each subclass reads and writes itself. The name is kept only in locked
 * form. getKey unlocks it through the group on demand, and loadFrom re-locks it under another
 * Folder. release and remove wipe the name and then call the subclass's onRelease, so a field
 * cannot be used after either call.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.EOFException;
import java.io.IOException;

/**
 * Base of all record fields. key holds the field's name locked with the group's folder, and
 * getKey turns it back into a SecureString through the group.
 */
public abstract class Field {
    final Group group;
    EncryptedString key;

    Field(Group group, EncryptedString key) {
        super();
        this.group = group;
        this.key = key;
    }

    /**
     * Record layout is a type byte, the name, then type-specific data. When the format version is 1
     * or less, no type byte is read and type stays 0, a TextField.
     */
    public static void readField(Group group, ByteSerializer reader) throws IOException {
        Field field = null;
        byte type = 0;
        // The version comes from the reader, so every field in one stream uses the same layout.
        if (reader.getVersion() > 1) {
            type = reader.readByte();
        }

        SecureString name = reader.readSecureString();
        // Type bytes map 0 text, 1 password, 2 email, 3 website, 4 phone, 5 date and 6 custom. Any
        // other value leaves field null.
        switch (type) {
            case 6:
                field = new CustomField(group, name);
                break;
            case 5:
                field = new DateField(group, name);
                break;
            case 2:
                field = new EmailField(group, name);
                break;
            case 4:
                field = new PhoneField(group, name);
                break;
            case 1:
                field = new PasswordField(group, name);
                break;
            case 0:
                field = new TextField(group, name);
                break;
            case 3:
                field = new WebsiteField(group, name);
                break;
        }

        // Unknown type bytes are rejected before any data is read, so the group never receives a
        // partial field.
        if (field == null) {
            throw new IOException("Invalid field");
        }

        // readData fills the field before addEntry runs. An EOFException, which is an IOException,
        // therefore propagates with nothing added to the group.
        field.readData(reader);
        group.addEntry(field);
    }

    /**
     * Subclass hook that release calls after the name is wiped, for the field's own data.
     */
    abstract void onRelease();

    /**
     * Subclass hook that loadFrom calls once the name has been re-locked under the given folder.
     */
    abstract void onLoad(Folder folder);

    /**
     * Writes only the type-specific part. write has already emitted the type byte and the name.
     */
    abstract void writeData(ByteSerializer writer);

    public abstract Field copyFor(Group group);

    /**
     * The old value is wiped first, so value must be a different object from the current one.
     */
    public final void setKey(EncryptedString value) {
        this.key.wipe();
        this.key = value;
    }

    public abstract void setData(Object value);

    public abstract byte getType();

    public final void loadFrom(Folder decrypted) {
        // getKey runs before setKey wipes the old value, so the name is read while it is still
        // intact.
        this.setKey(decrypted.lock(getKey()));
        // onLoad runs after setKey, so a subclass already sees the new key in place.
        onLoad(decrypted);
    }

    abstract void readData(ByteSerializer stream) throws EOFException;

    /**
     * Must mirror readField: the type byte, then the name, then writeData.
     */
    public final void write(ByteSerializer writer) {
        writer.writeByte(this.getType());
        // getKey unlocks the name through the group, so the stream receives the SecureString form
        // that readField reads back with readSecureString.
        writer.writeSecureString(this.getKey());
        this.writeData(writer);
    }

    /**
     * Detaches the field from the group before wiping it. The field is not usable afterwards.
     */
    public final void remove() {
        // The field is taken out of the group before wiping, so the group never lists a field
        // whose name is already gone.
        this.group.removeEntry(this);
        this.release();
    }

    public final void release() {
        // release alone leaves the field in its group. Only remove also detaches it.
        this.key.wipe();
        this.onRelease();
    }

    public final SecureString getKey() {
        // Calls group.unlock on every call instead of caching the result, so the field itself
        // never holds a plain copy of the name.
        return this.group.unlock(this.key);
    }
}
