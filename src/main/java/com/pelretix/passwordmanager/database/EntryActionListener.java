/*
 * Callback that receives the title text of a tapped card or of its button.
 */
package com.pelretix.passwordmanager.database;

public interface EntryActionListener {
  void onEntryClicked(String entry);

  void onEntryButtonClicked(String entry);
}
