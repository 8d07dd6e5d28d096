/*
 * Handles taps on an app-link card's link button. The field listener, when set, sees the position
 * first through onItemClick, and a true result ends the tap. Otherwise, if the bound field is a
 * CustomField, its InstalledApp pair is passed to App.launchIntent; any other field type does
 * nothing.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.database.field.CustomField;
import com.pelretix.passwordmanager.utility.InstalledApp;

class AppLinkClickListener implements View.OnClickListener {

    final AppLinkViewHolder viewHolder;
    final FieldAdapter adapter;

    AppLinkClickListener(AppLinkViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null){
            if(viewHolder.adapter.listener.onItemClick(viewHolder.position)){
                return;
            }
        }

        if(viewHolder.appLink instanceof CustomField){
            InstalledApp pair = ((CustomField)viewHolder.appLink).getPair();
            App.launchIntent(pair);
        }

    }

}
