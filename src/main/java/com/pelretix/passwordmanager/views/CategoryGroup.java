package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;

import java.util.ArrayList;

/**
 * One visible category and the Group records shown under it, kept in store order.
 */
class CategoryGroup {

	ArrayList records = new ArrayList();
	Folder category;

	CategoryGroup(Folder category)
	{
		this.category = category;
	}
	
	void addRecord( Group record )
	{
		this.records.add(record);
	}
}
