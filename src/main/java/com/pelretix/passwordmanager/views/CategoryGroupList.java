/*
 * Builds the grouped rows for the expandable list from an EntryStore. Each CategoryGroup pairs a
 * Folder with its store index and the Group records to show under it. loadAll copies every
 * category and record. loadFiltered keeps only records whose lower-cased name contains the query
 * and drops categories left with none. Both loaders only append, so callers call clearGroups
 * first.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.EntryStore;
import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;

import java.util.ArrayList;

class CategoryGroupList {

	/**
	 * This is a raw list of CategoryGroup, so each accessor casts on read. A position outside
	 * 0..size-1 throws IndexOutOfBoundsException.
	 */
	ArrayList groups = new ArrayList<>();
	
	int getGroupCount()
	{
		return groups.size();
	}
	
	Folder getCategory(int groupPosition)
	{
		return ((CategoryGroup)groups.get(groupPosition)).category;
	}
	
	int getCategoryIndex(int groupPosition)
	{
		return ((CategoryGroup)groups.get(groupPosition)).index;
	}
	
	Group getRecord(int groupPosition, int childPosition)
	{
		return (Group) ((CategoryGroup)groups.get(groupPosition)).records.get(childPosition);
	}
	
	void loadAll(EntryStore categories)
	{
		if (categories != null)
		{
			int categoryCount = categories.size();
			for (int ii = 0; ii < categoryCount; ++ii)
			{
				Folder c = categories.getEntry(ii);
				CategoryGroup cg = new CategoryGroup(c, ii);
				int entryCount = c.count();
				for (int jj = 0; jj < entryCount; ++jj)
					cg.addRecord( c.getItem( jj ) );
				groups.add(cg);
			}
		}
	}

	/**
	 * The contains test is case-sensitive, so query must already be lower case. Categories without
	 * a match are left out, so group positions can differ from store indices; getCategoryIndex maps
	 * them back.
	 */
	void loadFiltered(EntryStore categories, String query)
	{
		if (categories != null && query != null)
		{
			int categoryCount = categories.size();
			for (int ii = 0; ii < categoryCount; ++ii)
			{
				Folder c = categories.getEntry(ii);
				CategoryGroup cg = null;
				int entryCount = c.count();
				for (int jj = 0; jj < entryCount; ++jj)
				{
					Group e = c.getItem(jj);
					// For example, the query "bank" matches a record named "My Bank", because the
					// name is lowered before the test.
					if (e.getName().toString().toLowerCase().contains(query))
					{
						// The group is created only on its first match, which is how categories
						// with no matches are left out.
						if (cg == null)
							cg = new CategoryGroup(c, ii);
						cg.addRecord(e);
					}
				}
				if (cg != null)
					groups.add(cg);
			}
		}
	}

	int getRecordCount(int groupPosition)
	{
		return ((CategoryGroup)groups.get(groupPosition)).records.size();
	}
	
	void clearGroups() 
	{
		groups.clear();
	}
}
