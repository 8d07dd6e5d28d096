/*
 * Text card with one or two link buttons. The required primary button goes to LinkClickListener
 * and an optional secondary one to LinkSecondaryClickListener, and both read the field that bind
 * stores here. For a DateField, bind replaces the content text with the date's string form.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.ImageButton;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.DateValue;
import com.pelretix.passwordmanager.database.field.Field;

public class LinkFieldViewHolder extends TextFieldViewHolder {

    final FieldAdapter adapter;
    ImageButton linkButton;

    Field item;

    public LinkFieldViewHolder(FieldAdapter adapter, View view) {
        super(adapter, view);

        this.adapter = adapter;

        linkButton = (ImageButton)view.findViewById(R.id.button_link);
        linkButton.setOnClickListener(new LinkClickListener(this, adapter));

        ImageButton linkButton2 = (ImageButton)view.findViewById(R.id.button_link2);
        if(linkButton2 != null) {
            linkButton2.setOnClickListener(new LinkSecondaryClickListener(this, adapter));
        }
    }

    public void bind(int position, Field item){
        // super.bind first sets the name and, for a TextField, the content, so the date text set
        // below wins.
        super.bind(position, item);

        this.item = item;

        if(item instanceof DateField){
            DateValue date = ((DateField) item).getDate();
            String dateString = date.toString();

            content.setText(dateString);
        }

    }
}
