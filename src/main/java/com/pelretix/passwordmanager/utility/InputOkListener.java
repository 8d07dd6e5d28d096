/*
 * Accept-button handler for input dialogs. It validates the entered text and, on failure, shows
 * the returned AlertMessage as a separate dialog while leaving the input dialog open. Otherwise it
 * passes the text, wrapped in a SecureString, to onInput and then dismisses the dialog.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

final class InputOkListener implements View.OnClickListener {
    final InputView inputView;
    final InputCallback callback;
    final Context context;
    final AlertDialog dialog;

    InputOkListener(InputView inputView, InputCallback callback, Context context, AlertDialog dialog) {
        this.inputView = inputView;
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String value = inputView.getText();
        AlertMessage alertMessage = callback.validate(value);
        if (alertMessage != null) {
            Dialogs.showMessage(context, alertMessage.title, alertMessage.message);
        } else {
            callback.onInput(new SecureString(inputView.getText()));
            dialog.dismiss();
        }
    }
}
