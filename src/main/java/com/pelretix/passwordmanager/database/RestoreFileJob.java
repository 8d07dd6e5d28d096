package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Replaces dbFile with tempFile, keeping a copy to fall back on, then reports the outcome and
 * database name to the manager.
 */
class RestoreFileJob extends FileOperation
{
  final RestoreFileTask parent;
  /**
   * volatile so the value written in execute is visible to whichever thread calls onFinished.
   */
  volatile boolean success=false;


  RestoreFileJob(RestoreFileTask task)
  {
    this.parent=task;
  }


  @Override
  public void execute()
  {
    File tempDbFile=replaceExtension(parent.dbFile,".temp");

    try {
      // The copy is taken before relocate so that a failed relocate can be undone from it in the
      // catch block.
      FileUtils.copyFile(parent.dbFile,tempDbFile);
      FileUtils.relocate(parent.tempFile,parent.dbFile);
      FileUtils.deleteFile(tempDbFile);
      // Set only after all three steps finish without an IOException.
      success=true;
    }
    catch(IOException exception) {
      FileUtils.copyFile(tempDbFile,parent.dbFile);
    }

  }


  @Override
  public void onFinished()
  {
    parent.manager.showRestoreResult(success,parent.databaseName);
  }

}// END CLASS
