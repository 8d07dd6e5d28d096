/*
 * Turns an entered password into a background load of the database at uri, wrapping name and uri
 * in a UriDatabaseSource. In this handler, URI sources are opened only in READ_ONLY mode.
 */
package com.pelretix.passwordmanager.database;

import android.net.Uri;

import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class UriOpenHandler extends InputCallback
{
  final DatabaseManager manager;
  final String name;
  final Uri uri;


  UriOpenHandler(DatabaseManager manager,String name,Uri uri)
  {
    this.manager=manager;
    this.name=name;
    this.uri=uri;
  }


  @Override
  public void onInput(SecureString input)
  {
    UriDatabaseSource source=new UriDatabaseSource(this.name,this.uri);
    manager.loadDatabaseInBackground(source,input,AccessMode.READ_ONLY);
  }

}// END CLASS
