/*
 * Orders folders by name from A to Z using the names' collated comparison, for sorting the store's
 * folder list; the stored owner plays no part.
 */
package com.pelretix.passwordmanager.database;

import java.util.Comparator;

class AscendingEntryComparator implements Comparator
{
	final EntryStore owner;

	AscendingEntryComparator(EntryStore entryStore)
	{
		owner = entryStore;
	}

	public int compareEntries(Folder entry1, Folder entry2)
	{
		return entry1.getName().compareCollated(entry2.getName());
	}

	@SuppressWarnings("unchecked")
	public int compare(Object item1, Object item2)
	{
		return compareEntries((Folder)item1, (Folder)item2);
	}
}
