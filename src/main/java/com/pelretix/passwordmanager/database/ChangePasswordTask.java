/*
 * Runs in two phases: execute changes the password and saves, and onFinished then tells the user
 * how it went. The success flag is the only state carried between the phases. It becomes true only
 * when both changePassword and saveAtomically return true.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Changes the open database's password to newPassword and then saves the database.
 */
class ChangePasswordTask extends FileOperation
{
  final DatabaseManager manager;
  final SecureString newPassword;
  final BaseActivity activity;
  /**
   * Volatile so that the value written in execute is visible to whichever thread calls onFinished.
   * While it keeps its false default, the failure message is shown.
   */
  volatile boolean success=false;


  ChangePasswordTask(DatabaseManager manager,SecureString newPassword,
                            BaseActivity activity)
  {
    this.manager=manager;
    this.newPassword=newPassword;
    this.activity=activity;
  }


  @Override
  public void execute()
  {
    // The save is tried only after the in-memory change succeeds, so a rejected change never
    // reaches the file.
    if(manager.database.changePassword(newPassword)) {
      success=manager.saveAtomically(this);
    }
  }


  @Override
  public void onFinished()
  {
    App app=App.getInstance();

    if(success) {
      app.showMessage(activity.getString(R.string.success),
                      activity.getString(R.string.password_changed));
    }
    else {
      app.showMessage(activity.getString(R.string.failed),
                      activity.getString(R.string.password_unchanged));
    }

  }

}// END CLASS
