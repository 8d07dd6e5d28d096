package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.ActionListener;

class MainActivityOpenListener implements ActionListener {

    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivityOpenListener Class
    //
    MainActivityOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  When other prompt is accepted
    //
    @Override
    public void onAction() {
        // Accepting the other prompt starts creating a new database, reporting to the activity's
        // databaseListener.
        App.getSessionManager().promptCreateDatabase(activity, activity.databaseListener);
    }

}

//
//  End of File
//
