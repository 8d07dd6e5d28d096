/*
 * Immutable title and message pair that Dialogs.showMessage displays when input validation fails.
 */
package com.pelretix.passwordmanager.utility;

public class AlertMessage {
    public final String title;
    public final String message;

    public AlertMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

}
