/*
 * Passes a tap on the whole card to the listener's onItemClick with the holder's position. The
 * returned value is ignored, and without a listener nothing happens.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class FieldItemClickListener implements View.OnClickListener {

    final FieldViewHolder viewHolder;
    final FieldAdapter adapter;

    FieldItemClickListener(FieldViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null) {
            viewHolder.adapter.listener.onItemClick(viewHolder.position);
        }

    }

}
