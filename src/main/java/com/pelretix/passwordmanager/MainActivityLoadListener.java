/*
 * Action that holds only the activity and, each time it is invoked, moves the main activity's
 * welcome flow on to its second screen.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.ActionListener;

class MainActivityLoadListener implements ActionListener {

    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivityLoadListener Class
    //
    MainActivityLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.showWelcomeSecond();
    }

}

//
//  End of File
//
