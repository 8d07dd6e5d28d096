/*
 * Pairs a name with the Uri a database is read from. DecryptDatabaseTask tells it apart from File
 * sources by its type.
 */
package com.pelretix.passwordmanager.database;

import android.net.Uri;

public class UriDatabaseSource
{
  String name;
  Uri uri;


  public UriDatabaseSource(String name,Uri uri)
  {
    this.name=name;
    this.uri=uri;
  }

}// END CLASS
