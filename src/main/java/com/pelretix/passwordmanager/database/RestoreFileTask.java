package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.ActionListener;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;

import java.io.File;

/**
 * When invoked, restores dbFile from tempFile by running a RestoreFileJob through
 * RobustFileSavingService under the restore progress text. databaseName is only handed on to
 * showRestoreResult when the job ends.
 */
class RestoreFileTask implements ActionListener
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final File dbFile, tempFile;
  final String databaseName;


  RestoreFileTask(DatabaseManager manager,BaseActivity activity,File dbFile,
                         File tempFile,String databaseName)
  {
    this.manager=manager;
    this.activity=activity;
    this.dbFile=dbFile;
    this.tempFile=tempFile;
    this.databaseName=databaseName;
  }


  @Override
  public void onAction()
  {
    RobustFileSavingService.saveFile(activity,new RestoreFileJob(this),
                                     activity.getString(R.string.restore_progress));
  }

}// END CLASS
