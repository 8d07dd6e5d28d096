/*
 * Passes a menu-button tap to the listener's onMenuClick with the holder's position, without
 * asking onItemClick first. With no listener set, nothing happens.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class FieldMenuClickListener implements View.OnClickListener {

    final FieldViewHolder viewHolder;
    final FieldAdapter adapter;

    FieldMenuClickListener(FieldViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null) {
            viewHolder.adapter.listener.onMenuClick(viewHolder.position);
        }

    }

}
