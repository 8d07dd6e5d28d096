/*
 * When invoked, passes the stored category string to openDatabaseByName on the manager, which
 * decides everything that follows.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.ActionListener;

class RemoveCategoryTask implements ActionListener
{
  final DatabaseManager manager;
  final String category;


  RemoveCategoryTask(DatabaseManager manager,String category)
  {
    this.manager=manager;
    this.category=category;
  }


  @Override
  public void onAction()
  {
    manager.openDatabaseByName(category);
  }

}// END CLASS
