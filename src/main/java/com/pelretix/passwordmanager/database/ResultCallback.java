/*
 * Flows call onSuccess or onFailure to report how they ended.
 */
package com.pelretix.passwordmanager.database;

public interface ResultCallback
{
  public void onSuccess();

  public void onFailure();

}// END INTERFACE
