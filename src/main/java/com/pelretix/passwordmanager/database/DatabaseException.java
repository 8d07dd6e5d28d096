/*
 * Checked exception that carries an ErrorCode; its message is that code's text, or a fixed
 * fallback when the code is null.
 */
package com.pelretix.passwordmanager.database;

public class DatabaseException extends Exception {

    final ErrorCode error;

    public DatabaseException(ErrorCode error) {
        super(error == null ? "DatabaseException" : error.toString());
        this.error = error;
    }

    public DatabaseException(ErrorCode error, Throwable cause) {
        super(error == null ? "DatabaseException" : error.toString(), cause);
        this.error = error;
    }

    ErrorCode getError() {
        return error;
    }
}
