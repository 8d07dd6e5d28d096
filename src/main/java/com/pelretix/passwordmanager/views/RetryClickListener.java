/*
 * Positive button of LicenseChecker's unlicensed dialog. The retry flag chosen when the dialog was
 * built decides whether the button starts a new license check or opens the app's store page.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.MainActivity;

class RetryClickListener implements DialogInterface.OnClickListener {
    
    final LicenseChecker owner;
    final boolean retry;
    final MainActivity activity;

    RetryClickListener( LicenseChecker owner, boolean retry, MainActivity activity )
    {
        this.owner = owner;
        this.retry = retry;
        this.activity = activity;
     }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		if (retry)
		{
			// checkStarted must be cleared first; otherwise checkLicense returns false and no new
			// check starts.
			owner.checkStarted = false;
			owner.checkLicense(activity);
		}
		else
		{
			// The store page is addressed by this app's own package name.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://market.android.com/details?id="
							+ App.getInstance().getPackageName()));
			activity.startActivity(marketIntent);                    
		}
    }

}
