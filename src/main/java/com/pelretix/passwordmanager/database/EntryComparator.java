/*
 * Orders Group entries by comparing their names with compareCollated. The raw compare casts both
 * arguments to Group, so any other type throws ClassCastException.
 */
package com.pelretix.passwordmanager.database;

import java.util.Comparator;

class EntryComparator implements Comparator
{
  final Folder owner;


  EntryComparator(Folder owner)
  {
    this.owner=owner;
  }// END CONSTRUCTOR


  public int compareEntries(Group entry1,Group entry2)
  {
    return entry1.getName().compareCollated(entry2.getName());
  }// END compareEntries


  @Override
  public int compare(Object lhs,Object rhs)
  {
    return compareEntries((Group)lhs,(Group)rhs);
  }

}// END CLASS
