package com.pelretix.passwordmanager.database;

import android.text.InputFilter;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

/**
 * Asks for a new database file name, filtered and checked by validateNewName. It then goes on to
 * the password for a new database at the named file.
 */
class ChangeFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final ResultCallback callback;


  ChangeFileHandler(DatabaseManager manager,BaseActivity activity,
                    ResultCallback callback)
  {
    this.manager=manager;
    this.activity=activity;
    this.callback=callback;
  }


  @Override
  public InputFilter getInputFilter()
  {
    return FileUtils.createInputFilter();
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validateNewName(activity,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    // getDatabaseFileOrNull may give null, which is passed to promptCreatePassword as it is.
    File file=DatabaseManager.getDatabaseFileOrNull(activity,input.toString());
    manager.promptCreatePassword(activity,callback,file);
  }

}// END CLASS
