package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Input callback for a field of a given type; the entered text goes to runAction together with
 * that type.
 */
class RecordFieldListener extends InputCallback {

    //
    //  Variables
    //
    final RecordActivity activity;
    final byte           type;

    //
    //  RecordFieldListener Class
    //
    RecordFieldListener(RecordActivity activity, byte type) {
        this.activity = activity;
        this.type     = type;
    }

    //
    //  Callback function for when user enters new text into field
    //
    @Override
    public void onInput(SecureString newField) {
        activity.runAction(type, newField);
    }

    //
    //  Callback function for when user enters new text into field
    //
    @Override
    public AlertMessage validate(String newField) {
        // Adds no checks of its own, so validation follows the base InputCallback rules exactly.
        return super.validate(newField);
    }

}

//
//  End of File
//
