package com.pelretix.passwordmanager;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.database.BackupManager;

class MainActivityOptionsListener implements DialogInterface.OnClickListener {

    //
    //  Variables
    //
    final MainActivity  activity;
    final String        name;

    //
    //  MainActivityOptionsListener Interface
    //
    MainActivityOptionsListener(MainActivity activity, String name) {
        this.activity = activity;
        this.name     = name;
    }

    //
    //  Callback function for when an option is selected
    //
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which follows the menu order: 0 delete, 1 copy, 2 export backup, 3 restore. Any other
        // index is ignored, so reordering the menu means changing these numbers.
        if(which==0) {
            App.getSessionManager().promptDeleteDatabase(activity, name, activity.databaseListener);
        }
        else if(which==1) {
            App.getSessionManager().promptCopyDatabase(activity, name, activity.databaseListener);
        }
        else if(which==2) {
            BackupManager.exportBackup(activity, name);
        }
        else if(which==3) {
            BackupManager.offerRestore(activity, name);
        }
    }

}

//
//  End of File
//
