package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.ActionListener;

/**
 * Runs once welcome mode is active and shows the example step of the welcome flow.
 */
class MainActivityRefreshCallback implements ActionListener {

    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivtyRefreshCallback Interface
    //
    MainActivityRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback function for when welcome mode has been activated
    //
    @Override
    public void onAction() {
        activity.showWelcomeExample();
    }

}

//
//  End of File
//
