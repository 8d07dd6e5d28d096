/*
 * Gives a card a pressed look: a touch down tints its background with the pressed colour, and a
 * lift or a cancel restores the light card background.
 */
package com.pelretix.passwordmanager.database;

import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.R;

/**
 * A view touch listener for handling the press and unpress of a card
 */
class CardTouchListener implements View.OnTouchListener {

  final DatabaseViewHolder holder;
  final CardView           card;

  CardTouchListener( DatabaseViewHolder holder, CardView card ) {
    this.holder = holder;
    this.card = card;
  }

  @Override
  public boolean onTouch( View v, MotionEvent event ) {
    switch ( event.getActionMasked() ) {
      case MotionEvent.ACTION_DOWN:
        card.setCardBackgroundColor(App.getColor( v.getContext(), R.color.colorPressed ));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        card.setCardBackgroundColor(App.getColor( v.getContext(), R.color.cardview_light_background ));
        break;
    }
    // Returning false leaves the event unconsumed, so the card's click listener still receives the
    // tap after the colour change.
    return false;
  }

}
