/*
 * Implements com.a.a.a.a.m. Each of a, b and c posts a Runnable to the main looper that forwards
 * to LicenseChecker.handleResponse: a uses AllowRunnable, b uses DisallowRunnable, and c uses
 * ErrorRunnable.
 */
package com.pelretix.passwordmanager.views;

import android.os.Handler;
import android.os.Looper;

import com.pelretix.passwordmanager.MainActivity;
import com.pelretix.passwordmanager.R;

class LicenseCallback implements com.a.a.a.a.m {

	final LicenseChecker owner;
	final MainActivity activity;
	Handler handler; // used to post to the UI Thread

	LicenseCallback(LicenseChecker owner, MainActivity activity) {
		this.owner = owner;
		this.activity = activity;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void a(int responseCode, String message) {
		handler.post(new AllowRunnable( this, message, responseCode ));
	}

	@Override
	public void b(int responseCode, String message) {
		handler.post(new DisallowRunnable( this, message, responseCode ));
	}

	@Override
	public void c(int responseCode, String message) {
		// The error text is formatted from a string resource with the response code before it is
		// posted.
		String errorText = String.format(
				activity.getString(R.string.application_error),
				responseCode);
		handler.post(new ErrorRunnable( this, message, errorText ));
	}
}
