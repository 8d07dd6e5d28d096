/*
 * Forwards a tap on a whole card to the adapter's EntryActionListener as onEntryClicked, passing
 * the card's displayed title; taps are dropped while the adapter has no listener.
 */
package com.pelretix.passwordmanager.database;

import android.view.View;

/**
 * A click listener for card clicked events
 */
class CardClickListener implements View.OnClickListener {

  final DatabaseViewHolder holder;
  final DatabaseAdapter    adapter;

  CardClickListener( DatabaseViewHolder holder, DatabaseAdapter adapter ) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick( View v ) {
    if ( adapter.listener != null ) {
      adapter.listener.onEntryClicked( holder.titleView.getText().toString() );
    }
  }

}
