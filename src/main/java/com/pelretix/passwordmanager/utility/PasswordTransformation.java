/*
 * Installs masking that checks the owner's current visibility flag. Each text it is given is
 * wrapped in a MaskedCharSequence, which shows it in full or masked with only the last character
 * readable.
 */
package com.pelretix.passwordmanager.utility;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordTransformation extends PasswordTransformationMethod {
    final PasswordInputView owner;

    PasswordTransformation(PasswordInputView owner) {
        this.owner = owner;
    }
    
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(owner, source);
    }
}
