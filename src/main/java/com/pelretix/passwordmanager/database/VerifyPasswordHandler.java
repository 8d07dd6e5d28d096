/*
 * Confirmation step before deleting a database. The entered text must equal expectedValue exactly,
 * and only then is deleteDatabase called on the session manager. A mismatch and a failed delete
 * both end in callback.onFailure with no message. On success, title is shown with databaseName
 * followed by suffix, and then onSuccess is called.
 */
package com.pelretix.passwordmanager.database;

import android.content.Context;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class VerifyPasswordHandler extends InputCallback
{
  final String expectedValue;
  final String databaseName;
  final Context context;
  final String title;
  final DatabaseManager manager;
  final String suffix;
  final ResultCallback callback;


  VerifyPasswordHandler(DatabaseManager manager,String expectedValue,
                               String databaseName,Context context,String title,
                               String suffix,ResultCallback callback)
  {
    this.manager=manager;
    this.expectedValue=expectedValue;
    this.databaseName=databaseName;
    this.context=context;
    this.title=title;
    this.suffix=suffix;
    this.callback=callback;
  }


  @Override
  public void onInput(SecureString input)
  {
    boolean success=false;
    String enteredValue=input.toString();

    // equals is case-sensitive, so "Delete" does not match an expectedValue of "delete".
    if(enteredValue.equals(expectedValue)) {
      success=App.getSessionManager().deleteDatabase(databaseName);
    }

    if(success) {
      Dialogs.showMessage(context,title,databaseName+suffix);
      callback.onSuccess();
    }
    else {
      callback.onFailure();
    }
  }

}// END CLASS
