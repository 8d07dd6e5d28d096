/*
 * Field card with a content line below the name. bind fills it from a TextField's value, and a tap
 * on it goes to TextContentClickListener. Password and link cards build on this holder and reuse
 * its content view.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.TextField;

public class TextFieldViewHolder extends FieldViewHolder {

    final FieldAdapter adapter;

    public final TextView content;

    public TextFieldViewHolder(FieldAdapter adapter, View view){
        super(adapter, view);

        this.adapter = adapter;

        content = (TextView)view.findViewById(R.id.field_content);
        content.setOnClickListener(new TextContentClickListener(this, adapter));
    }

    public void bind(int position, Field item){
        super.bind(position, item);

        if(item instanceof TextField){
            content.setText(((TextField) item).getValue().toString());
        }

    }

}
