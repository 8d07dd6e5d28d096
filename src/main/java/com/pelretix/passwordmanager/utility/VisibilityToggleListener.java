/*
 * Flips the owner's password visibility on each tap, swaps the eye icon to match, and re-sets the
 * field's text so the masking transformation redraws it under the new flag.
 */
package com.pelretix.passwordmanager.utility;

import android.view.View;
import android.widget.ImageButton;

import com.pelretix.passwordmanager.R;

class VisibilityToggleListener implements View.OnClickListener {
    final PasswordInputView owner;
    final ImageButton toggleButton;
    
    VisibilityToggleListener(PasswordInputView owner, ImageButton btn) {
        this.owner = owner;
        this.toggleButton = btn;
    }

    @Override
    public void onClick(View v) {
        owner.passwordVisible = ! owner.passwordVisible;
        
        if (owner.passwordVisible) {
            toggleButton.setImageResource(R.drawable.ic_visibility_off_grey_32dp);
        }
        else {
            toggleButton.setImageResource(R.drawable.ic_visibility_grey_32dp);
        }
        
        // Re-setting the same text makes the field render again through the transformation.
        // Without it the old masking stays on screen until the next edit.
        owner.input.setText(owner.getText());
        // setText leaves the caret at the start, so it is moved back to the end.
        owner.input.setSelection(owner.input.length());
    }
}
