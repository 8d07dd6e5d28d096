/*
 * Builds and shows the app's alert dialogs and keeps a list of the ones still open. Each show
 * method creates a styled AlertDialog and passes it to track, which adds it to shownDialogs and
 * installs the shared dismiss listener that later removes it; only then is the dialog shown.
 * dismiss cancels everything still listed, and hasDialogs reports whether any remain. The text,
 * password, email, web and phone input variants all funnel into showInput, which keeps the dialog
 * open until InputCallback.validate accepts the text.
 */
package com.pelretix.passwordmanager.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.pelretix.passwordmanager.R;

import java.util.ArrayList;

public class Dialogs {
    private static long lastShown = 0;
    /**
     * Open dialogs, held as Dialog objects in a raw list; every read and write synchronizes on the
     * list itself, both here and in DialogDismissListener.
     */
    static final ArrayList shownDialogs = new ArrayList(4);
    /**
     * One listener instance is shared by all tracked dialogs; it holds no state of its own.
     */
    private static final DialogInterface.OnDismissListener dismissListener = new DialogDismissListener();

    /**
     * Cancels every tracked dialog and then empties the list; an exception from one dialog is
     * printed and skipped, so the rest are still cancelled.
     */
    public static void dismiss() {
        synchronized (shownDialogs) {
            for (Object d : shownDialogs) {
                try {
                    ((Dialog)d).cancel();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            shownDialogs.clear();
        }
    }

    /**
     * setOnDismissListener replaces any dismiss listener the dialog already had, so a tracked
     * dialog's only dismiss handling is its removal from shownDialogs.
     */
    public static void track(Dialog d) {
        synchronized (shownDialogs) {
            d.setOnDismissListener(dismissListener);
            shownDialogs.add(d);
        }
    }

    /**
     * Shows entries as radio items with checkedItem preselected; listener receives the dialog and
     * the tapped index as which. Entries serve as both the keys and the labels of the adapter.
     */
    public static void showSingleChoice(Context context, CharSequence title, CharSequence[] entries, int checkedItem, DialogInterface.OnClickListener listener) {
        SingleChoiceAdapter adapter =
                new SingleChoiceAdapter(context, R.layout.select_dialog_singlechoice, android.R.id.text1, entries, entries);
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setSingleChoiceItems(adapter, checkedItem, listener)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        track(alertDialog);
        alertDialog.show();
    }

    public static void showChoiceDialog(Context context, CharSequence title, CharSequence[] entries, DialogInterface.OnClickListener listener) {
        // autoDismiss is true, so the dialog closes as soon as an item is tapped.
        showListDialog(context, title, entries, listener, true);
    }

    /**
     * With autoDismiss true the builder gets the listener and AlertDialog closes after each tap;
     * with false the builder gets null and the list is wired by hand below.
     */
    public static void showListDialog(Context context, CharSequence title, CharSequence[] entries, DialogInterface.OnClickListener listener, boolean autoDismiss) {
        ItemListAdapter adapter =
            new ItemListAdapter(context, R.layout.select_dialog_item, android.R.id.text1, entries, entries);
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setAdapter(adapter,
                        autoDismiss ? listener : null)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        track(alertDialog);
        if (!autoDismiss) {
            // The list view already exists after create(); ItemClickListener forwards the tapped
            // position to listener without closing anything, so the dialog stays open after a tap.
            alertDialog.getListView().setOnItemClickListener(new ItemClickListener(listener, alertDialog));
        }
        alertDialog.show();
    }

    public static void showMessage(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .create();
        // The no-op handler still gives the dialog a Close button; AlertDialog dismisses the
        // dialog after the handler returns.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close", new NoOpClickListener());
        alertDialog.setCanceledOnTouchOutside(true);
        track(alertDialog);
        alertDialog.show();
    }

    public static void showHelpDialog(Context context, String title, String message, int key) {
        // No listener is passed, so once the help dialog is suppressed this call shows nothing and
        // runs nothing.
        showDontShowAgain(context, title, message, context.getString(R.string.action_close), key, null);
    }

    public static void showConfirm(Context context, String title, String message, ConfirmListener listener) {
        // A null listener means nothing is shown at all.
        if (listener != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(context.getString(R.string.action_no), new NoClickListener(listener))
                    .setPositiveButton(context.getString(R.string.action_yes), new YesClickListener(listener))

                    .create();
            // Touching outside does not close it, so the user has to answer Yes or No; the back
            // key still cancels it, and then neither callback runs.
            alertDialog.setCanceledOnTouchOutside(false);
            track(alertDialog);
            alertDialog.show();
        }
    }

    public static void showConfirmDialog(Context context, String title, String label, ActionListener listener) {
        // "OK" becomes the action button text and label becomes the message; showActionDialog
        // ignores a null listener.
        showActionDialog(context, title, "OK", label, listener);
    }

    public static void showInputDialog(Context context, String title, String actionButton, final InputCallback callback) {
        // Passes null as the existing text, so the field starts empty.
        showInputDialog(context, title, actionButton,null, callback);
    }

    public static void showPromptDialog(Context context, String title, String actionButton, final InputCallback callback) {
        // Uses a PasswordInputView with no label; callback must be non-null because its input
        // filter is read first.
        showInput(context, title, null, actionButton, new PasswordInputView(context, callback.getInputFilter()), callback);
    }

    public static void showMultilineInput(Context context, String title, String actionButton, final InputCallback callback) {
        showMultilineInputWithText(context, title, actionButton, null, callback);
    }

    public static void showDontShowAgain(Context context, String title, String message, String actionTitle, int key, ActionListener listener) {
        // A suppressed key skips the dialog and runs listener at once, as though the action button
        // had been pressed.
        if (DialogPrefs.shouldShow(key)) {
            View checkContainer = LayoutInflater.from(context).inflate(R.layout.dialog_checkbox_donotshow, null);
            // The checkbox is read only when the action button is pressed, so closing the dialog
            // any other way never stores the suppression.
            CheckBox checkbox = (CheckBox) checkContainer.findViewById(R.id.checkbox);
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(checkContainer)
                    .setPositiveButton(actionTitle, new DontShowAgainListener(checkbox, key, listener))
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            track(alertDialog);
            alertDialog.show();
        } else {
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    public static void showActionDialog(Context context, String title, String actionTitle, String label, ActionListener listener) {
        if (listener != null) {
            // The negative button has a null listener and so just lets AlertDialog dismiss the
            // dialog; the positive button runs listener through ConfirmClickListener.
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                    .setTitle(title)
                    .setMessage(label)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(actionTitle, new ConfirmClickListener(listener))
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            track(alertDialog);
            alertDialog.show();
        }
    }

    public static void showTextInput(Context context, String title, String label, String actionTitle,
                                     final InputCallback callback) {
        // Reading callback.getInputFilter() here means callback cannot be null for this method,
        // even though showInput checks it.
        InputView textInput = new InputView(context, InputType.Text, callback.getInputFilter());
        showInput(context, title, label, actionTitle, textInput, callback);
    }

    public static void showInputDialog(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        // A null label leaves the dialog without a message above the field.
        showTextInput(context, title, null, actionTitle, existing, callback);
    }

    public static void showTextInput(Context context, String title, String label, String actionTitle, String existing,
                                     final InputCallback callback) {
        InputView textInput = new InputView(context, InputType.Text, callback.getInputFilter());
        // A null existing value keeps the field empty rather than setting it.
        if (existing != null) {
            textInput.setText(existing);
        }
        showInput(context, title, label, actionTitle, textInput, callback);
    }

    public static void showPasswordDialog(Context context, String title, String label, String actionTitle, final InputCallback callback) {
        showInput(context, title, label, actionTitle, new PasswordInputView(context, callback.getInputFilter()), callback);
    }
    public static void showPasswordInputWithText(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        PasswordInputView passwordInput = new PasswordInputView(context, callback.getInputFilter());
        if (existing != null) {
            passwordInput.setText(existing);
        }
        showInput(context, title, null, actionTitle, passwordInput, callback);
    }


    public static void showEmailInput(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        showTypedInput(context, title, actionTitle, existing, InputType.Email, callback);
    }
    public static void showWebsiteInput(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        showTypedInput(context, title, actionTitle, existing, InputType.Weblink, callback);
    }
    public static void showPhoneInput(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        showTypedInput(context, title, actionTitle, existing, InputType.PhoneNumber, callback);
    }

    public static void showMultilineInputWithText(Context context, String title, String actionTitle, String existing, final InputCallback callback) {
        InputView textInput = new InputView(context, InputType.Multiline, callback.getInputFilter());
        if (existing != null) {
            textInput.setText(existing);
        }
        showInput(context, title, null, actionTitle, textInput, callback);
    }

    public static void showTypedInput(Context context, String title, String actionBtnTitle, String existing, InputType inputType, final InputCallback callback) {
            InputView textInput = new InputView(context, inputType, callback.getInputFilter());
        if (existing != null) {
            textInput.setText(existing);
        }
        showInput(context, title, null, actionBtnTitle, textInput, callback);
    }

    public static void showInput(Context context, String title, String label, String actionTitle,
                                 final InputView inputView, final InputCallback callback) {
        // A null callback means no dialog is built; the other input helpers dereference callback
        // earlier, so this check only matters for direct callers.
        if (callback != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                    .setTitle(title)
                    .setMessage(label)
                    .setView(inputView.getView())
                    .setPositiveButton(actionTitle, null)
                    .setNegativeButton("Cancel", new CancelClickListener())
                    .create();
            // Asks for the soft keyboard to be visible as soon as the dialog window takes focus.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.setCanceledOnTouchOutside(true);
            track(alertDialog);
            alertDialog.show();
            // The positive button is wired after show() so a failed validation keeps the dialog open
            Button acceptButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton returns null before show(); setting the Button's own click listener
            // replaces AlertDialog's default handler, so only InputOkListener decides when to
            // dismiss.
            acceptButton.setOnClickListener(new InputOkListener(inputView, callback, context, alertDialog));
        }
    }

    public static void showMessageWithButton(Context context, String title, String actionTitle, String label, ActionListener listener) {
        if (listener != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                    .setTitle(title)
                    .setMessage(label)
                    .setPositiveButton(actionTitle, new AcceptClickListener(listener))
                    .create();
            // Outside touches are ignored, so the single action button is the expected way out;
            // the back key still cancels without running listener.
            alertDialog.setCanceledOnTouchOutside(false);
            track(alertDialog);
            alertDialog.show();
        }
    }

    /**
     * True while any tracked dialog has not yet been dismissed or cleared by dismiss().
     */
    public static boolean hasDialogs() {
        synchronized (shownDialogs) {
            return shownDialogs.size() > 0;
        }
    }
}
