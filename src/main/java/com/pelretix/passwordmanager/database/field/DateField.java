/*
 * A record field holding a calendar date, serialized as three ints in year, month, day order and
 * exposed as a DateValue.
 */
package com.pelretix.passwordmanager.database.field;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.EOFException;

public class DateField extends Field {
    private DateValue date;

    /**
     * Leaves date null until setData or readData runs, and copyFor and writeData both read its
     * parts.
     */
    public DateField(Group group, SecureString key) {
        super(group, group.getFolder().lock(key));
    }

    /**
     * Takes a key that is already locked, unlike the SecureString constructor, which locks it
     * through the group's folder.
     */
    public DateField(Group group, EncryptedString key, int year, int month, int day) {
        super(group, key);
        this.date = new DateValue(year, month, day);
    }

    @Override
    public Field copyFor(Group newParent) {
        // The key is re-locked through the new parent's folder, and the date parts are copied into
        // a new DateValue.
        return new DateField(newParent, newParent.getFolder().lock(getKey()), date.year, date.month,
                date.day);
    }

    @Override
    void onRelease() {
    }

    @Override
    public void onLoad(Folder folder) {
    }

    @Override
    void writeData(ByteSerializer writer) {
        writer.writeInt(this.date.year);
        writer.writeInt(this.date.month);
        writer.writeInt(this.date.day);
    }

    @Override
    public void setData(Object value) {
        if (value instanceof DateValue) {
            this.date = (DateValue) value;
        }
    }

    @Override
    public byte getType() {
        return 5;
    }

    @Override
    void readData(ByteSerializer stream) throws EOFException {
        // Must mirror writeData: year, then month, then day.
        int year = stream.readInt();
        int month = stream.readInt();
        int day = stream.readInt();
        this.date = new DateValue(year, month, day);
    }

    public DateValue getDate() {
        return this.date;
    }
}
