package com.pelretix.passwordmanager.database;

import android.text.InputFilter;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

/**
 * Asks for a new database file name, filtered and checked by validateNewName. It then saves the
 * current database and switches to the named file.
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
  public AlertMessage resolveName(String input)
  {
    return manager.validateNewName(activity,input);
  }


  @Override
  public void onSuccess(SecureString input)
  {
    // getDatabaseFileOrNull may give null, which is passed to saveAndRefresh as it is.
    File file=DatabaseManager.getDatabaseFileOrNull(activity,input.toString());
    DatabaseManager.saveAndRefresh(manager,activity,callback,file);
  }

}// END CLASS
