/*
 * Text card whose content is a password that starts masked. The toggle button flips between masked
 * and plain text through setPasswordVisible. bind masks every PasswordField it shows, so a reused
 * card does not carry a revealed value over to the next field.
 */
package com.pelretix.passwordmanager.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.PasswordField;

public class PasswordFieldViewHolder extends TextFieldViewHolder {

    /**
     * Read by PasswordToggleClickListener to decide which way to flip.
     */
    boolean passwordVisible = false;

    final FieldAdapter adapter;
    final ImageButton toggleButton;

    public PasswordFieldViewHolder(FieldAdapter adapter, View view) {
        super(adapter, view);

        this.adapter = adapter;

        toggleButton = (ImageButton)view.findViewById(R.id.button_password);
        toggleButton.setOnClickListener(new PasswordToggleClickListener(this, adapter));
    }

    public void bind(int position, Field item){
        super.bind(position, item);

        if(item instanceof PasswordField){
            setPasswordVisible(false);
        }

    }

    public void setPasswordVisible(boolean visible){
        passwordVisible = visible;

        // A null transformation shows plain text, and the icon switches to the visibility-off
        // image while the value is shown.
        if(passwordVisible){
            toggleButton.setImageResource(R.drawable.ic_visibility_off_grey_32dp);
            content.setTransformationMethod(null);
        }else{
            toggleButton.setImageResource(R.drawable.ic_visibility_grey_32dp);
            content.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

}
