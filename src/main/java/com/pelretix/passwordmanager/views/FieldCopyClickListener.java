/*
 * Handles a card's copy button. The listener's onItemClick sees the position first, and a true
 * result ends the tap; otherwise onCopyClick receives it. With no listener set, the tap does
 * nothing.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class FieldCopyClickListener implements View.OnClickListener {

    final FieldViewHolder viewHolder;
    final FieldAdapter adapter;

    FieldCopyClickListener(FieldViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null) {
            if(viewHolder.adapter.listener.onItemClick(viewHolder.position)){
                return;
            }

            viewHolder.adapter.listener.onCopyClick(viewHolder.position);
        }

    }

}
