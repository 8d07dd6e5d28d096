/*
 * Holds one card's title view and attaches the touch tint, the card click and the inner button
 * click handlers once, when the holder is created. Recycled holders keep these handlers, and only
 * the title text is rebound.
 */
package com.pelretix.passwordmanager.database;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;

public class DatabaseViewHolder extends RecyclerView.ViewHolder {
  public TextView titleView;

  public DatabaseViewHolder(CardView card, DatabaseAdapter adapter) {
    super(card);
    titleView = (TextView) card.findViewById(R.id.title);
    card.setOnTouchListener(new CardTouchListener(this, card));
    card.setOnClickListener(new CardClickListener(this, adapter));
    card.findViewById(R.id.button).setOnClickListener(new ButtonClickListener(this, adapter));
  }
}
