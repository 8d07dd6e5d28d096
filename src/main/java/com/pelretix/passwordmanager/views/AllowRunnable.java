/*
 * Passes an allowed license result from LicenseCallback to the owner LicenseChecker's
 * handleResponse, adding a fixed prefix to the message.
 */
package com.pelretix.passwordmanager.views;

class AllowRunnable implements Runnable {
    
    final LicenseCallback owner;
    final String message;
    final int responseCode;

    AllowRunnable( LicenseCallback owner, String message, int responseCode )
    {
        this.owner = owner;
        this.message = message;
        this.responseCode = responseCode;
    }

    public void run()
    {
        owner.owner.handleResponse( owner.activity, "f2040hf9jh420fjy" + message, responseCode, null );
    }
}
