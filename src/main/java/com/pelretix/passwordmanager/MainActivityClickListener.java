/*
 * Page-click handler for the main activity's empty state. Unless the stored-key check passes, it
 * prompts for a new database and then asks for storage permission.
 */
package com.pelretix.passwordmanager;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {

    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivityClickListener Interface
    //
    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback function for when page is clicked
    //
    @Override
    public void onClick(View v) {
        if (!activity.emptyStateView.checkStoredKeyB(activity)) {
            App.getSessionManager().promptCreateDatabase(activity, activity.databaseListener);
            // This does nothing on API 22 and below or when the permission is already granted.
            PermissionHelper.requestStoragePermission(activity);
        }
    }

}

//
//  End of File
//
