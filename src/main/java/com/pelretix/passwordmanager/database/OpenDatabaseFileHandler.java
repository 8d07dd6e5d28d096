package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

/**
 * Handles the retyped password when creating a database. validate checks input against
 * firstPassword, the password entered first.
 */
class OpenDatabaseFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final SecureString firstPassword;
  final ResultCallback callback;
  final File file;


  OpenDatabaseFileHandler(DatabaseManager manager,BaseActivity activity,
                          SecureString firstPassword,ResultCallback callback,File file)
  {
    this.manager=manager;
    this.activity=activity;
    this.firstPassword=firstPassword;
    this.callback=callback;
    this.file=file;
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validatePasswordMatch(activity,firstPassword,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    // Only firstPassword goes on to createDatabase. The retyped copy has already matched, so it is
    // wiped here.
    input.wipe();
    manager.createDatabase(activity,callback,file,firstPassword);
  }

}// END CLASS
