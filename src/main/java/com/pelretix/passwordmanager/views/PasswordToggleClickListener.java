/*
 * Handles the show/hide button on a password card. When a listener is set, onItemClick may end the
 * tap by returning true; otherwise the holder's passwordVisible state is flipped and applied
 * through setPasswordVisible.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {

    final PasswordFieldViewHolder viewHolder;
    final FieldAdapter adapter;

    PasswordToggleClickListener(PasswordFieldViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null) {
            if(viewHolder.adapter.listener.onItemClick(viewHolder.position)){
                return;
            }
        }

        boolean passwordVisible = !viewHolder.passwordVisible;
        viewHolder.setPasswordVisible(passwordVisible);

    }

}
