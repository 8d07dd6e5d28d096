/*
 * Turns an entered password into a background load of file in READ_WRITE mode. There is no
 * validate override, so only the base InputCallback check applies.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;

class ReadWriteOpenHandler extends InputCallback
{
  final DatabaseManager manager;
  final File file;


  ReadWriteOpenHandler(DatabaseManager manager,File file)
  {
    this.manager=manager;
    this.file=file;
  }


  @Override
  public void onInput(SecureString input)
  {
    manager.loadDatabaseInBackground(file,input,AccessMode.READ_WRITE);
  }

}// END CLASS
