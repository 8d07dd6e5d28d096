/*
 * Overwrites task.file with the content at task.uri, keeping a .temp copy of the old file to fall
 * back on. The copy is deleted only after the new content is fully written and flushed. An
 * IOException copies it back over the file instead. success is set only on the full path and is
 * reported with the database name in onFinished.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class RestoreUriJob extends FileOperation
{
  final RestoreUriTask task;
  volatile boolean success=false;


  RestoreUriJob(RestoreUriTask task)
  {
    this.task=task;
  }


  @Override
  public void execute()
  {
    File tempDbFile=replaceExtension(task.file,".temp");

    // The backup must come first, because opening the FileOutputStream truncates task.file.
    FileUtils.copyFile(task.file,tempDbFile);

    InputStream inputStream=null;
    OutputStream outputStream=null;

    try {
      inputStream=App.getInstance().getContentResolver().openInputStream(task.uri);

      if(inputStream != null) {
        outputStream=new FileOutputStream(task.file);

        byte[] buffer=new byte[8192];
        for(int datum=inputStream.read(buffer); datum != -1;
            datum=inputStream.read(buffer)) {
          outputStream.write(buffer,0,datum);
        }

        outputStream.flush();
        FileUtils.deleteFile(tempDbFile);
        success=true;
      }
    }
    catch(IOException exception) {
      FileUtils.copyFile(tempDbFile,task.file);
    }
    finally {
      FileUtils.closeQuietly(inputStream);
      FileUtils.closeQuietly(outputStream);
    }

  }


  @Override
  public void onFinished()
  {
    task.manager.showRestoreResult(success,task.databaseName);
  }

}// END CLASS
