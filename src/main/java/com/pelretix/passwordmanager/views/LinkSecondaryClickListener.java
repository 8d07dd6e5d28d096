/*
 * Handles a link card's optional second button. Once onItemClick declines or no listener is set, a
 * PhoneField's value is sent to App.sendSms; every other field type leaves the tap with no effect.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.database.field.PhoneField;

class LinkSecondaryClickListener implements View.OnClickListener {

    final LinkFieldViewHolder viewHolder;
    final FieldAdapter adapter;

    LinkSecondaryClickListener(LinkFieldViewHolder viewHolder, FieldAdapter adapter){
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

        if(viewHolder.item instanceof PhoneField){
            App.sendSms(((PhoneField) viewHolder.item).getValue().toString());
        }

    }

}
