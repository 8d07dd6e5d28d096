package com.pelretix.passwordmanager.database;

import android.content.Context;

import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Prompts for a new password checked by validatePasswordLength, then passes the input to
 * DatabaseManager.promptRetypeNewPassword.
 */
class ImportFileHandler extends InputCallback
{
  final DatabaseManager manager;
  final Context context;


  ImportFileHandler(DatabaseManager manager,Context context)
  {
    this.manager=manager;
    this.context=context;
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validatePasswordLength(context,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    manager.promptRetypeNewPassword(context,input);
  }

}// END CLASS
