/*
 * Message-button action that opens the example file made by WelcomeFileTask through the session
 * manager's background loader, in read-write mode.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.AccessMode;
import com.pelretix.passwordmanager.utility.ActionListener;
import com.pelretix.passwordmanager.utility.SecureString;

class WelcomeLoginListener implements ActionListener {

    //
    //  Variables
    //
    final WelcomeFileTask   task;
    /**
     * Typed as Object and passed to the loader unchanged.
     */
    final Object                file;

    //
    //  WelcomeLoginListener Interface
    //
    WelcomeLoginListener(WelcomeFileTask task, Object file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onAction() {
        App.getSessionManager().loadDatabaseInBackground(file, new SecureString("password"), AccessMode.READ_WRITE);
    }

}

//
//  End of File
//
