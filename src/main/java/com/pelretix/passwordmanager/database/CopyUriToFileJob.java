package com.pelretix.passwordmanager.database;

import android.net.Uri;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a Uri into file, then reports the outcome and database name to the manager.
 */
class CopyUriToFileJob extends FileOperation
{
  final DatabaseManager manager;
  final Uri uri;
  final File file;
  final String databaseName;
  volatile boolean success=false;


  CopyUriToFileJob(DatabaseManager manager,Uri uri,
                          File file,String databaseName)
  {
    this.manager=manager;
    this.uri=uri;
    this.file=file;
    this.databaseName=databaseName;
  }


  @Override
  public void execute()
  {
    InputStream inputStream=null;
    OutputStream outputStream=null;

    try {
      // openInputStream may return null; file is then left untouched and success stays false.
      inputStream=App.getInstance().getContentResolver().openInputStream(uri);

      if(inputStream != null) {
        outputStream=new FileOutputStream(file);

        byte[] buffer=new byte[8192];
        // read returns how many bytes it filled, up to 8192, or -1 at the end. Only that count is
        // written, so a last read of 100 bytes writes 100.
        for(int datum=inputStream.read(buffer); datum != -1;
            datum=inputStream.read(buffer)) {
          outputStream.write(buffer,0,datum);
        }

        outputStream.flush();
        // Set only after the whole stream is written and flushed; any IOException leaves it false.
        success=true;
      }
    }
    catch(IOException exception) {
      // file did not exist before this job, so a partly written one is removed.
      FileUtils.deleteFile(file);
    }
    finally {
      // Either stream may still be null here if opening failed.
      FileUtils.closeQuietly(inputStream);
      FileUtils.closeQuietly(outputStream);
    }

  }


  @Override
  public void onFinished()
  {
    manager.showRestoreResult(success,databaseName);
  }

}// END CLASS
