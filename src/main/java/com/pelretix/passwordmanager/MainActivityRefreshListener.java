package com.pelretix.passwordmanager;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler; delegates straight to MainActivity.refreshData.
 */
class MainActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    //
    //  Variables
    //
    final MainActivity  activity;

    //
    //  MainActivityRefreshListener
    //
    MainActivityRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback function for when data is being refreshed
    //
    @Override
    public void onRefresh() {
        activity.refreshData();
    }
    
}

//
//  End of File
//
