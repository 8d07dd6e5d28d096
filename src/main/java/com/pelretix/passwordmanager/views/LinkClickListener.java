/*
 * Handles the primary link button of email, website, phone and date cards. The listener, if set,
 * gets onItemClick first, and a true result ends the tap. Otherwise the field's type picks the App
 * action: its value string goes to sendEmail, openUrl or dialNumber, and a date's year, month and
 * day go to openCalendarDate. Other field types do nothing.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.DateValue;
import com.pelretix.passwordmanager.database.field.EmailField;
import com.pelretix.passwordmanager.database.field.PhoneField;
import com.pelretix.passwordmanager.database.field.WebsiteField;

class LinkClickListener implements View.OnClickListener {

    final LinkFieldViewHolder viewHolder;
    final FieldAdapter adapter;

    LinkClickListener(LinkFieldViewHolder viewHolder, FieldAdapter adapter){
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

        if(viewHolder.item instanceof EmailField){
            App.sendEmail(((EmailField) viewHolder.item).getValue().toString());
        }else if(viewHolder.item instanceof WebsiteField){
            App.openUrl(((WebsiteField) viewHolder.item).getValue().toString());
        } else if(viewHolder.item instanceof PhoneField){
            App.dialNumber(((PhoneField) viewHolder.item).getValue().toString());
        } else if(viewHolder.item instanceof DateField){
            // The date is passed as its three parts, not as text.
            DateValue date = ((DateField) viewHolder.item).getDate();

            App.openCalendarDate(date.year, date.month, date.day);
        }

    }

}
