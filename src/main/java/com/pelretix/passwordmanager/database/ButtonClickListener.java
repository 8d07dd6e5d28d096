/*
 * Forwards a tap on a card's inner button to the adapter's EntryActionListener, passing the title
 * text shown on that card; nothing happens while no listener is set.
 */
package com.pelretix.passwordmanager.database;

import android.view.View;

/**
 * A click listener for the button on the card
 */
class ButtonClickListener implements View.OnClickListener {

  final DatabaseViewHolder holder;
  final DatabaseAdapter    adapter;

  ButtonClickListener( DatabaseViewHolder holder, DatabaseAdapter adapter ) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick( View v ) {
    if ( adapter.listener != null ) {
      adapter.listener.onEntryButtonClicked( holder.titleView.getText().toString() );
    }
  }

}
