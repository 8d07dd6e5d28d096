/*
 * Confirm-dialog listener for the main activity: confirming starts the welcome flow, and
 * cancelling opens the database instead.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.ConfirmListener;

class MainActivityCallbacks implements ConfirmListener {

    //
    //  Variables
    //
    final MainActivity activity;

    //
    //  MainActivityCallbacks Interface
    //
    MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Both choices hand control straight back to MainActivity, and this class keeps no state
        // of its own.
        activity.showWelcomeStart();
    }

    @Override
    public void onCancel() {
        activity.openDatabase();
    }

}

//
//  End of File
//
