/*
 * Inflates a one-field input layout and exposes its text. The layout comes either as a resource id
 * or from an InputType through getLayoutId. Each layout must contain an EditText with id input, or
 * the lookup yields null and later calls fail.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelretix.passwordmanager.R;

public class InputView {
    View view;
    EditText input;
    
    
    public InputView(Context cx, int layoutId, InputFilter inputFilter) {
        LayoutInflater inflater = LayoutInflater.from(cx);
        // Inflated with no parent, so root layout params from the XML are not applied until the
        // view is placed in a container such as a dialog.
        view = inflater.inflate(layoutId, null);
        
        input = (EditText) view.findViewById(R.id.input);

        // setFilters replaces the whole filter array, so filters declared in the XML, such as a
        // max length, are dropped when one is passed.
        if (inputFilter != null) {
            input.setFilters(new InputFilter[] {inputFilter});
        }
    }
    
    public InputView(Context cx, InputType type, InputFilter inputFilter) {
        LayoutInflater inflater = LayoutInflater.from(cx);
        
        int layoutId = getLayoutId(type);
        
        view = inflater.inflate(layoutId, null);
        
        input = (EditText) view.findViewById(R.id.input);

        if (inputFilter != null) {
            input.setFilters(new InputFilter[] {inputFilter});
        }
    }
    
    public static int getLayoutId(InputType type) {
        int layoutId;
        
        // Text and any unlisted value fall back to the plain text layout. A null type throws
        // NullPointerException at the switch.
        switch (type) {
            case Email:
                layoutId = R.layout.input_email;
                break;
            case PhoneNumber:
                layoutId = R.layout.input_phone_number;
                break;
            case Weblink:
                layoutId = R.layout.input_weblink;
                break;
            case Multiline:
                layoutId = R.layout.input_text_multiline;
                break;
            case Text:
            default:
                layoutId = R.layout.input_text;
                break;
        }
        
        return layoutId;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
        // Moves the caret to the end so typing continues after the set text.
        input.setSelection(input.length());
    }
    
    public View getView() {
        return view;
    }
}
