/*
 * Input dialog callback; validate returns null to accept the text, and the filter defaults to
 * none.
 */
package com.pelretix.passwordmanager.utility;

import android.text.InputFilter;

public abstract class InputCallback {
    public abstract void onInput(SecureString text);
    public InputFilter getInputFilter() { return null; }
    public AlertMessage validate(String value) { return null; }
}
