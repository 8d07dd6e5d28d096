/*
 * Passes a license error to LicenseChecker.handleResponse with a fixed prefix on the message,
 * response code 0, and the formatted error text as extra data.
 */
package com.pelretix.passwordmanager.views;

class ErrorRunnable implements Runnable {
    
    final LicenseCallback owner;
    final String message;
    final String errorMessage;

    ErrorRunnable( LicenseCallback owner, String message, String errorMessage )
    {
        this.owner = owner;
        this.message = message;
        this.errorMessage = errorMessage;
     }

    public void run()
    {
        owner.owner.handleResponse( owner.activity, "3223rf24frg424r" + message, 0, errorMessage );
        
    }
}
