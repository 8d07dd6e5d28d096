/*
 * Quit button of LicenseChecker's unlicensed dialog. Pressing it finishes the MainActivity given
 * when the dialog was built.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.MainActivity;

class QuitClickListener implements DialogInterface.OnClickListener {
    
    final LicenseChecker owner;
    final MainActivity activity;

    QuitClickListener( LicenseChecker owner, MainActivity activity )
    {
        this.owner = owner;
        this.activity = activity;
     }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.finish();
    }
}
