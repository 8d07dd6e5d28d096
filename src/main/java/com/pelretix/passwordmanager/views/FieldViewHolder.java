/*
 * Base card for a field. Its constructor routes card, menu and copy taps to listeners that report
 * this holder's position. bind shows the field's key as the name and sets the card's checked state
 * from the adapter.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.Field;

public class FieldViewHolder extends BaseFieldViewHolder{

    final FieldAdapter adapter;
    /**
     * Set by each bind; the click listeners read it, so a tap reports the position of the field
     * last bound here.
     */
    public int position;

    public final TextView name;

    public FieldViewHolder(FieldAdapter adapter, View view){
        super(adapter, view);

        this.adapter = adapter;

        view.setOnClickListener(new FieldItemClickListener(this, adapter));

        name = (TextView)view.findViewById(R.id.field_name);

        ImageButton menuButton = (ImageButton)view.findViewById(R.id.button_menu);
        // On read-only cards the menu button keeps its space but is hidden and gets no listener.
        // The button must exist in every layout, since it is used without a null check.
        if(adapter.readOnly)
            menuButton.setVisibility(View.INVISIBLE);
        else
            menuButton.setOnClickListener(new FieldMenuClickListener(this, adapter));

        ImageButton copyButton = (ImageButton)view.findViewById(R.id.button_copy);
        if(copyButton != null)
            copyButton.setOnClickListener(new FieldCopyClickListener(this, adapter));
    }

    public void bind(int position, Field item){
        this.position = position;

        CharSequence nameText = item.getKey().toString();
        name.setText(nameText);

        if(itemView instanceof CheckableCardView){
            ((CheckableCardView) itemView).setChecked(adapter.isSelected(position));
        }

    }

}
