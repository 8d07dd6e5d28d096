package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.EntryActionListener;

/**
 * Routes clicks on database entries in the main list; name identifies the database.
 */
class MainActivityCallback implements EntryActionListener {

    //
    //  Variables
    //
    final MainActivity activity;

    //
    //  MainActivityCallback Interface
    //
    MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback function for when an entry is clicked
    //
    @Override
    public void onEntryClicked(String name) {
        // A plain click selects the database in the session.
        App.getSessionManager().openDatabaseByName(name);
    }

    //
    //  Callback function for when an entry menu is clicked
    //
    @Override
    public void onEntryButtonClicked(String name) {
        // The menu icon opens the options for that database instead.
        activity.showEntryMenu(name);
    }

}

//
//  End of File
//
