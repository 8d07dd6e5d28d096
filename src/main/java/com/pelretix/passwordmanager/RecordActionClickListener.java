/*
 * Click handler on the record screen: each click first closes the activity's open popups and then
 * shows the help, always in that order.
 */
package com.pelretix.passwordmanager;

import android.view.View;

class RecordActionClickListener implements View.OnClickListener {

    //
    //  Variables
    //
    final RecordActivity  activity;

    //
    //  RecordActionClickListener Interface
    //
    RecordActionClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    //
    //  On-Click Override
    //
    @Override
    public void onClick(View v) {
        activity.closePopups();
        activity.showHelp();
    }

}

//
//  End of File
//
