/*
 * Opens a database in the background. doWork checks the password and decrypts, and onPostExecute
 * turns the result into navigation or a dialog on whichever activity is current at that moment.
 * success and errorCode are the state shared between the two phases, and errorCode is set only
 * when a DatabaseException is caught.
 */
package com.pelretix.passwordmanager.database;

import android.content.Intent;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.CategoryActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.task.BackgroundTask;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

/**
 * Opens a database from either a File or a UriDatabaseSource using password. On
 * success it starts CategoryActivity; otherwise it shows an incorrect-password message.
 */
class DecryptDatabaseTask extends BackgroundTask
{
  final DatabaseManager manager;
  final SecureString password;
  /**
   * This is either a File or a UriDatabaseSource. Any other type leaves success false with no
   * error code.
   */
  final Object source;
  final AccessMode mode;
  volatile boolean success=false;
  volatile ErrorCode errorCode=null;


  DecryptDatabaseTask(DatabaseManager manager,String name,
                              SecureString password,Object source,AccessMode mode)
  {
    super(name);
    this.manager=manager;
    this.password=password;
    this.source=source;
    this.mode=mode;
  }


  @Override
  public void onPreExecute()
  {
    // empty method;
  }


  @Override
  public void onPostExecute()
  {
    App app=App.getInstance();
    BaseActivity activity=app.getCurrentActivity();

    // With no current activity the result is dropped: neither navigation nor a message happens.
    if(activity != null) {
      if(success) {
        Intent intent=new Intent(activity,CategoryActivity.class);
        activity.startActivity(intent);
      }
      else {
        String title=activity.getString(R.string.attention);
        String message=activity.getString(R.string.password_incorrect_message);

        // A missing code or READ_DECRYPT shows the plain incorrect-password message. Any other
        // code is appended, so a code of 3 gives the message followed by " (code 3)".
        if((errorCode == null) || (errorCode == ErrorCode.READ_DECRYPT)) {
          Dialogs.showMessage(activity,title,message);
        }
        else {
          String codeMessage=" (code "+errorCode.getCode()+")";
          Dialogs.showMessage(activity,title,message+codeMessage);
        }

      }
    }

  }


  @Override
  public void doWork()
  {
    // A password that is null or shorter than 4 characters fails before any file is touched. For
    // example, a 3-character password gives success false with errorCode null, so the plain
    // message is shown.
    if(!((password != null) && (password.length() >= 4))) {
      success=false;
      return;
    }

    try {
      if(this.source instanceof File) {
        File file=(File)this.source;
        // mode picks the access for File sources only; URI sources are opened without it.
        success=this.manager.openFile(file,password,mode);
      }
      else if(this.source instanceof UriDatabaseSource) {
        success=this.manager.openFromUri((UriDatabaseSource)this.source,password);
      }
    }
    catch(DatabaseException exception) {
      success=false;
      this.errorCode=exception.getError();
    }

  }


  @Override
  public void onCancelled()
  {
    // empty method;
  }

}// END CLASS
