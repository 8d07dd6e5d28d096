package com.pelretix.passwordmanager.database;

import android.net.Uri;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.ActionListener;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;

import java.io.File;

/**
 * When invoked, restores file from the content at uri by running a RestoreUriJob through
 * RobustFileSavingService under the restore progress text. databaseName is passed on to
 * showRestoreResult.
 */
class RestoreUriTask implements ActionListener
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final File file;
  final Uri uri;
  final String databaseName;


  RestoreUriTask(DatabaseManager manager,BaseActivity activity,File file,
                        Uri uri,String databaseName)
  {
    this.manager=manager;
    this.activity=activity;
    this.file=file;
    this.uri=uri;
    this.databaseName=databaseName;
  }


  @Override
  public void onAction()
  {
    RobustFileSavingService.saveFile(activity,new RestoreUriJob(this),
                                     activity.getString(R.string.restore_progress));
  }

}// END CLASS
