package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.CategoryActivity;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Requires the open database's password before the new password is asked for.
 */
class CategoryPasswordHandler extends InputCallback
{
  final DatabaseManager manager;
  final String title;
  final String message;
  final CategoryActivity activity;

  CategoryPasswordHandler(DatabaseManager manager,String title,
                                 String message,CategoryActivity activity)
  {
    this.manager=manager;
    this.title=title;
    this.message=message;
    this.activity=activity;
  }


  @Override
  public AlertMessage validate(String input)
  {
    // A wrong password returns an AlertMessage built from title and message. Otherwise the base class
    // result is used.
    if(!manager.database.checkPassword(input)) {
      return new AlertMessage(this.title,this.message);
    }

    return super.validate(input);
  }


  @Override
  public void onInput(SecureString input)
  {
    manager.promptNewPassword(this.activity);
  }

}// END CLASS
