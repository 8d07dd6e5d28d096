/*
 * Holds the result of a license check for MainActivity. The constructor reads the device's
 * ANDROID_ID, falling back to an empty string, and builds a com.a.a.a.a.i with it. checkLicense
 * hands that object a LicenseCallback, whose runnables later call handleResponse on the main
 * thread. handleResponse stores the returned token, response code and extra data, then either asks
 * the activity to refresh or shows the unlicensed dialog. checkStoredKeyA and checkStoredKeyB test
 * the stored checkToken against other character rules and show the same dialog when it fails.
 */
package com.pelretix.passwordmanager.views;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.a.a.a.a.a_2;
import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.MainActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.Dialogs;

public class LicenseChecker 
{
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0  };
	
    private String checkToken = "g2wg42wgoj49gj249gj9jg4";
    private int lastResponseCode = 0;
	private String extraData = null;
    private com.a.a.a.a.i licenseChecker;
	private String deviceId;
    /**
     * handleResponse sets this flag and RetryClickListener clears it. While it is set,
     * checkLicense starts nothing.
     */
    boolean checkStarted = false;

    public LicenseChecker()
    {
		deviceId = "";
		Context c = App.getInstance();
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null)
			deviceId = id;
		licenseChecker = new com.a.a.a.a.i(
				c, new com.a.a.a.a.t(c, new a_2(
						salt, "com.pelretix.passwordmanager", deviceId)),
				"YOUR_BASE64_LICENSE_PUBLIC_KEY",
				"QFWEFWWDN" );
    }

    private void showUnlicensedDialog(final MainActivity activity, final boolean retry)
    {
        // A finishing activity gets no dialog. Otherwise any tracked dialog is dismissed before
        // the new one is shown.
        if (!activity.isFinishing())
        {
            Dialogs.dismiss();
            Dialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
            		.setTitle(R.string.unlicensed_dialog_title)
            		.setMessage(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
            		.setPositiveButton(retry ? R.string.retry_button : R.string.buy_button, new RetryClickListener( this, retry, activity ))
            		.setNegativeButton(R.string.quit_button,  new QuitClickListener( this, activity ))
            		.create();
            Dialogs.track(dialog);
            dialog.show();
        }
    }

	public void handleResponse(MainActivity activity, String applicationCode, int responseCode, String extraData)
	{ 
	    // The token is replaced on every response, so the stored-key checks read the latest
	    // result.
	    checkToken = (applicationCode);
	    lastResponseCode = responseCode;
	    this.extraData = extraData;
		checkStarted = true;
	    
		// only a token carrying the expected marker characters counts as licensed
		if (checkToken.length() <= 12 || checkToken.charAt(11) != '2' || 24 != checkToken.charAt(0) - checkToken.charAt(checkToken.length() - 1))
		{
			// On failure the token is overwritten, so later stored-key checks read this
			// replacement rather than the rejected token. A lastResponseCode of 291 makes the
			// dialog offer retry instead of buy.
			checkToken = "weofgnowegnwego0jmwogko";
			showUnlicensedDialog(activity, lastResponseCode == 291);
			if (extraData != null)
			{
			}
		}		
		else
			activity.refreshData();
	}	
	
	/**
	 * Once a response has arrived, this returns false without starting anything. Otherwise it
	 * passes a new LicenseCallback to licenseChecker.a and returns true, so each call made before
	 * a response passes another callback.
	 */
	public boolean checkLicense(MainActivity activity)
	{
		if (checkStarted)
			return false;
		licenseChecker.a(new LicenseCallback( this, activity ));
		return true;
	}
	
	/**
	 * Returns true when the stored token fails, after the unlicensed dialog has been shown. If
	 * lastResponseCode is 291, the dialog offers retry.
	 */
	public boolean checkStoredKeyA(MainActivity activity)
	{
        boolean retry = false;
        boolean failed = false;
	    int test = checkToken.charAt( 2 ) + checkToken.charAt( checkToken.length() - 2 );

	    if (checkToken.length() <= 17
	    || checkToken.charAt( 6 ) != 'f' 
	    || 116 != test)
	    {
	    	if (lastResponseCode == 291)
				retry = true;
	    	showUnlicensedDialog(activity, retry);
	        failed = true;
	    }
	    return failed;
	}
	
	/**
	 * Like checkStoredKeyA, but with different character positions. Returns true on failure, after
	 * the dialog has been shown.
	 */
	public boolean checkStoredKeyB(MainActivity activity)
	{
        boolean retry = false;
        boolean failed = false;
        
		if (checkToken.length() <= 17
		|| checkToken.charAt( 15 ) != 'y'
		|| 30 != checkToken.charAt( checkToken.length() - 3 ) - checkToken.charAt( 7 ) )
		{
			if (lastResponseCode == 291)
				retry = true;
			showUnlicensedDialog(activity, retry);
            failed = true;
		}
        return failed;
	}
}
