package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.ActionListener;

/**
 * When invoked, asks for the new database's name through DatabaseManager.promptDatabaseName,
 * reporting to callback.
 */
class ClearDatabaseTask implements ActionListener
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final ResultCallback callback;


  ClearDatabaseTask(DatabaseManager manager,BaseActivity activity,
                           ResultCallback callback)
  {
    this.manager=manager;
    this.activity=activity;
    this.callback=callback;
  }


  @Override
  public void onAction()
  {
    manager.promptDatabaseName(activity,callback);
  }

}// END CLASS
