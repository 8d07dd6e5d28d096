/*
 * Orders groups by name in reverse collated order by swapping the operands; the folder it holds
 * plays no part in the comparison.
 */
package com.pelretix.passwordmanager.database;

import java.util.Comparator;

class DescendingRecordComparator implements Comparator
{
	final Folder owner;

	DescendingRecordComparator(Folder folder)
	{
		owner = folder;
	}

	public int compareItems(Group item1, Group item2)
	{
		return item2.getName().compareCollated(item1.getName());
	}
	
	@SuppressWarnings("unchecked")
	public int compare(Object item1, Object item2)
	{
		return compareItems((Group)item1, (Group)item2);
	}
}
