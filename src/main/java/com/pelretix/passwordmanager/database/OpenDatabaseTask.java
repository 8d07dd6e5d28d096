/*
 * When invoked, starts the password prompt for opening file, passing activity and callback through
 * to promptPassword. Everything after the prompt is decided by DatabaseManager.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.ActionListener;

import java.io.File;

class OpenDatabaseTask implements ActionListener
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final ResultCallback callback;
  final File file;


  OpenDatabaseTask(DatabaseManager manager,BaseActivity activity,
                          ResultCallback callback,File file)
  {
    this.manager=manager;
    this.activity=activity;
    this.callback=callback;
    this.file=file;
  }


  @Override
  public void onAction()
  {
    manager.promptPassword(activity,callback,file);
  }

}// END CLASS
