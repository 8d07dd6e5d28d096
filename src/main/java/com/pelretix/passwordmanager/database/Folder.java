/*
 * Keeps an ordered list of groups under one secret key, which lock and unlock use to encrypt and
 * decrypt their contents. read builds a folder through an EntryStore and fills it group by group,
 * and write emits the name, the count and then each group in the same order. Callers address
 * groups by index: the move methods swap neighbours and return the new index, insertAfter clones a
 * group's entries into a new sibling, and release wipes sensitive text.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.SecretKey;

/**
 * Holds an encryption key and a name string, plus an ordered list of groups.
 */
public class Folder {

    private SecretKey key;
    private SecureString name;
    /**
     * Every element is cast to Group wherever it is read.
     */
    final ArrayList items;

    Folder(SecretKey key, SecureString name) {
        this.key = key;
        this.name = name;
        this.items = new ArrayList();
    }

    /**
     * Reads the name, then the group count, then each group. This must stay in the same order
     * that write produces.
     */
    public static Folder read(EntryStore entryStore, SecretKey secretKey, ByteSerializer reader) throws IOException {
        Folder result = entryStore.addEntry(secretKey, reader.readSecureString());
        // A count of zero or less reads no groups.
        int numGroups = reader.readInt();
        for (int i = 0; i < numGroups; i++)
            Group.readGroup(result, reader);
        return result;
    }

    public int count() {
        return items.size();
    }

    public Group getItem(int i) {
        // Out-of-range indexes, including negatives, yield null instead of throwing.
        return i >= 0 && i < items.size() ? (Group) items.get(i) : null;
    }

    public Group insertAfter(int position, SecureString name) {
        Group g = getItem(position);
        Group result = null;
        // An invalid position returns null and adds nothing. Otherwise the copy goes directly
        // after its source, so position 2 puts it at index 3, and each entry is copied through
        // copyFor so that it belongs to the new group.
        if (g != null) {
            result = new Group(this, name);
            items.add(position + 1, result);
            int numEntries = g.getEntryCount();
            for (int i = 0; i < numEntries; i++)
                result.addEntry(g.getEntry(i).copyFor(result));
        }
        return result;
    }

    public Group add(SecureString name) {
        Group result = new Group(this, name);
        items.add(result);
        return result;
    }

    SecureString unlock(EncryptedString contents) {
        return contents.decrypt(key);
    }

    void remove(Group group) {
        items.remove(group);
    }

    public void write(ByteSerializer w) {
        w.writeSecureString(getName());
        w.writeInt(items.size());
        for (Object item : items) {
            Group group = (Group) item;
            group.writeTo(w);
        }
    }

    public int moveUp(int i) {
        // Index 0 or an out-of-range index is returned unchanged. For example, moveUp(3) swaps
        // items 2 and 3 and returns 2.
        if (i > 0 && i < items.size()) {
            Group group1 = (Group) items.get(i - 1);
            Group group2 = (Group) items.get(i);
            items.set(i - 1, group2);
            items.set(i, group1);
            i--;
        }
        return i;
    }

    public EncryptedString lock(SecureString contents) {
        return EncryptedString.encrypt(key, contents);
    }

    /**
     * Wipes the name before releasing each group.
     */
    void release() {
        name.wipe();
        for (Object item : items) {
            Group group = (Group) item;
            group.release();
        }
    }

    public int moveDown(int i) {
        // The last index or an out-of-range index is returned unchanged. For example, moveDown(1)
        // swaps items 1 and 2 and returns 2.
        if (i >= 0 && i < items.size() - 1) {
            Group group1 = (Group) items.get(i);
            Group group2 = (Group) items.get(i + 1);
            items.set(i, group2);
            items.set(i + 1, group1);
            i++;
        }
        return i;
    }

    public SecureString getName() {
        return this.name;
    }

    public void setName(SecureString value) {
        this.name = value;
    }

    public void sortAscending() {
        Collections.sort(items, new EntryComparator(this));
    }

    public void sortDescending() {
        Collections.sort(items, new DescendingRecordComparator(this));
    }
}
