package com.pelretix.passwordmanager.database;

import android.content.Context;
import android.text.InputFilter;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Asks for a name for a copy of the database. fileName and that name go to copyDatabase, and
 * callback gets onSuccess or onFailure depending on the result.
 */
class PasswordCheckHandler extends InputCallback
{
  final DatabaseManager manager;
  final Context context;
  final String fileName;
  final ResultCallback callback;


  PasswordCheckHandler(DatabaseManager manager,Context context,
                              String fileName,ResultCallback callback)
  {
    this.manager=manager;
    this.context=context;
    this.fileName=fileName;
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
    // The name is checked by the session manager, not by the manager field.
    return App.getSessionManager().validateNewName(context,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    String newName=input.toString(); //copy data to string
    boolean success=App.getSessionManager().copyDatabase(fileName,newName);

    if(success) {
      callback.onSuccess();
    }
    else {
      callback.onFailure();
    }
  }

}// END CLASS
