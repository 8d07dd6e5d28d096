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
  final String name;
  final String path;
  final CategoryActivity activity;

  CategoryPasswordHandler(DatabaseManager manager,String name,
                                 String path,CategoryActivity activity)
  {
    this.manager=manager;
    this.name=name;
    this.path=path;
    this.activity=activity;
  }


  @Override
  public AlertMessage validate(String input)
  {
    // A wrong password returns an AlertMessage built from name and path. Otherwise the base class
    // result is used.
    if(!manager.database.checkPassword(input)) {
      return new AlertMessage(this.name,this.path);
    }

    return super.validate(input);
  }


  @Override
  public void onInput(SecureString input)
  {
    manager.promptNewPassword(this.activity);
  }

}// END CLASS
