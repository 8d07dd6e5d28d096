package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;

import java.util.ArrayList;

/**
 * One visible category, with its store index, and the Group records shown under it, kept in store
 * order.
 */
class CategoryGroup {

	ArrayList records = new ArrayList();
	Folder category;
	int index;

	CategoryGroup(Folder category, int index)
	{
		this.category = category;
		this.index = index;
	}
	
	void addRecord( Group record )
	{
		this.records.add(record);
	}
}
