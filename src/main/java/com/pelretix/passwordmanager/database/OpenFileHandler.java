package com.pelretix.passwordmanager.database;

import android.content.Context;

import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Retype check before changing the password: input must match listener. After a match only
 * listener is kept and the retyped copy is wiped.
 */
class OpenFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final Context context;
  final SecureString listener;


  OpenFileHandler(DatabaseManager manager,Context context,
                         SecureString listener)
  {
    this.manager=manager;
    this.context=context;
    this.listener=listener;
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validatePasswordMatch(context,listener,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    input.wipe();
    manager.changePassword(listener);
  }

}// END CLASS
