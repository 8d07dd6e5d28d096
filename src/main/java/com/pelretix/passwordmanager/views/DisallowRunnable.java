/*
 * Passes a disallowed license result from LicenseCallback to the owner LicenseChecker's
 * handleResponse, adding a different fixed prefix to the message.
 */
package com.pelretix.passwordmanager.views;

class DisallowRunnable implements Runnable {
    
    final LicenseCallback owner;
    final String message;
    final int responseCode;

    DisallowRunnable( LicenseCallback owner, String message, int responseCode )
    {
        this.owner = owner;
        this.message = message;
        this.responseCode = responseCode;
     }

    public void run()
    {
        owner.owner.handleResponse( owner.activity, "3g343g4g3123123g" + message, responseCode, null );
    }
}
