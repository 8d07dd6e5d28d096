package com.pelretix.passwordmanager.database;

import android.content.Context;

import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Retype check before changing the password: input must match newPassword. After a match only
 * newPassword is kept and the retyped copy is wiped.
 */
class OpenFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final Context context;
  final SecureString newPassword;


  OpenFileHandler(DatabaseManager manager,Context context,
                         SecureString newPassword)
  {
    this.manager=manager;
    this.context=context;
    this.newPassword=newPassword;
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validatePasswordMatch(context,newPassword,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    input.wipe();
    manager.changePassword(newPassword);
  }

}// END CLASS
