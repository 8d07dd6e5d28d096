/*
 * Saves the open database atomically and then closes it. The save result is ignored, so the close
 * happens either way.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.FileOperation;

class SaveAndRefreshTask extends FileOperation
{
  final DatabaseManager manager;


  SaveAndRefreshTask(DatabaseManager manager)
  {
    this.manager=manager;
  }


  @Override
  public void execute()
  {
    manager.saveAtomically(this);
    manager.closeDatabase();
  }

}// END CLASS
