package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.task.BackgroundTask;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;
import java.io.IOException;

/**
 * Moves importer's file to the database file named by databaseName, then refreshes the manager from
 * that name.
 */
class ImportDatabaseTask extends BackgroundTask
{
  final ImportDataHandler owner;
  final SecureString databaseName;
  /**
   * Stays null unless the move succeeds; showImportResult then receives null.
   */
  volatile String importedName=null;


  ImportDatabaseTask(ImportDataHandler owner,String name,SecureString databaseName)
  {
    super(name);
    this.owner=owner;
    this.databaseName=databaseName;
  }// END CONSTRUCTOR


  @Override
  public void onPreExecute()
  {
    // empty method
  }// END onPreExecute


  @Override
  public void onPostExecute()
  {
    owner.manager.showImportResult(importedName);
  }// END onPostExecute


  @Override
  public void doWork()
  {
    try {
      String fileName=databaseName.toString();
      File destinationFile=DatabaseManager.getDatabaseFile(fileName);

      // getDatabaseFile may return null, and then nothing is moved.
      if(destinationFile != null) {
        FileUtils.relocate(owner.importer.file,destinationFile);
        // Set after relocate, so a failed move leaves it null.
        importedName=fileName;
      }
    }
    catch(IOException exception) {
      exception.printStackTrace();
    }
  }// END doWork


  @Override
  public void onCancelled()
  {
    // empty method
  }// END onCancelled

}// END CLASS
