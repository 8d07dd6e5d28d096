/*
 * execute does the file work and onFinished reacts to it, with success as the only hand-off
 * between them. On success, the database opened for the save is closed before callback.onSuccess
 * runs. On failure only an error message appears and callback is not called, so callers cannot
 * rely on onFailure from this task.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

/**
 * Creates a database at file protected by password: it opens the file and saves it once.
 */
class CreateDatabaseTask extends FileOperation
{
  final DatabaseManager manager;
  final File file;
  final SecureString password;
  final ResultCallback callback;
  final BaseActivity activity;
  volatile boolean success=false;


  CreateDatabaseTask(DatabaseManager manager,File file,
                            SecureString password,ResultCallback callback,
                            BaseActivity activity)
  {
    this.manager=manager;
    this.file=file;
    this.password=password;
    this.callback=callback;
    this.activity=activity;
  }


  @Override
  public void execute()
  {
    // saveAtomically is reached only if openFile succeeds, so a file that cannot be opened is
    // never written.
    if(manager.openFile(file,password)) {
      success=manager.saveAtomically(this);
    }
  }


  @Override
  public void onFinished()
  {
    if(success) {
      // Closing here means a successful creation leaves no database open for the caller.
      manager.closeDatabase();
      callback.onSuccess();
    }
    else {
      App app=App.getInstance();
      app.showMessage(activity.getString(R.string.error),
                      activity.getString(R.string.database_creation_failure));
    }

  }

}// END CLASS
