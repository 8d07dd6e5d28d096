/*
 * A password field built on the input_password layout. Its passwordVisible flag is read by the
 * masking transformation and flipped by the toggle button's listener, which share this owner.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.text.InputFilter;
import android.widget.ImageButton;

import com.pelretix.passwordmanager.R;

public class PasswordInputView extends InputView {
    
    /**
     * When false, MaskedCharSequence shows all but the last character as '*'.
     */
    boolean passwordVisible = false;
    
    public PasswordInputView(Context cx, InputFilter filter) {
        super(cx, R.layout.input_password, filter);
        
        
        input.setTransformationMethod(new PasswordTransformation(this));
        
        // The visibility toggle is the ImageButton with id button_email in input_password.
        ImageButton button = (ImageButton) view.findViewById(R.id.button_email);
        
        button.setOnClickListener(new VisibilityToggleListener(this, button));
        
    }
    
    

}
