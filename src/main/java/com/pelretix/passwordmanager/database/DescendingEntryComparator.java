/*
 * Orders folders by name in reverse collated order by swapping the operands, so Z sorts before A;
 * raw arguments are cast to folders.
 */
package com.pelretix.passwordmanager.database;

import java.util.Comparator;

class DescendingEntryComparator implements Comparator
{
	final EntryStore owner;

	DescendingEntryComparator(EntryStore entryStore)
	{
		owner = entryStore;
	}

	public int compareEntries(Folder entry1, Folder entry2)
	{
		return entry2.getName().compareCollated(entry1.getName());
	}
	
	@SuppressWarnings("unchecked")
	public int compare(Object item1, Object item2)
	{
		return compareEntries((Folder)item1, (Folder)item2);
	}
}
