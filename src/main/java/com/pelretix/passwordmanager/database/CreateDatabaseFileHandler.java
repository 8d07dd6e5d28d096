/*
 * First password prompt when a database is created. validate hands the length check to
 * validatePasswordLength. onInput passes the accepted password, together with file and callback,
 * to promptRetypePassword so the user can confirm it.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

class CreateDatabaseFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final ResultCallback callback;
  final File file;


  CreateDatabaseFileHandler(DatabaseManager manager,BaseActivity activity,
                            ResultCallback callback,File file)
  {
    this.manager=manager;
    this.activity=activity;
    this.callback=callback;
    this.file=file;
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validatePasswordLength(activity,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    // input is not wiped here, because it travels on to the retype step.
    manager.promptRetypePassword(activity,callback,file,input);
  }

}// END CLASS
