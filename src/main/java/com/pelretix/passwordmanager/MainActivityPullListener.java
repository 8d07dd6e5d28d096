package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.ResultCallback;

/**
 * Result of a pull; success reloads the activity's data.
 */
class MainActivityPullListener implements ResultCallback {

    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivityPullListener Class
    //
    MainActivityPullListener(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  Function on successful pull
    //
    @Override
    public void onSuccess() {
        activity.refreshData();
    }

    //
    //  Function on failed pull
    //
    @Override
    public void onFailure() {
        // On failure only the spinner is stopped; refreshLayout may be null.
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

}

//
//  End of File
//
