/*
 * Base activity for the app's screens. onCreate marks the window secure, and each lifecycle step
 * (create, pause, resume, destroy) is reported to App's singleton after the framework call.
 * Storage-permission results go to PermissionHelper first and reach the superclass only when it
 * declines them. toMultiWindowIntent lets a subclass send an intent to the other Samsung
 * multi-window zone, using SDK state that is set up once and shared by all activities.
 */
package com.pelretix.passwordmanager;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

public abstract class BaseActivity extends AppCompatActivity {

    //
    //  Variables
    //
    private static SMultiWindow         multiWindow;
    /**
     * Stays false unless the single initialization attempt succeeds.
     */
    private static boolean              multiWindowAvailable = false;

    /**
     * Created on this activity's first multi-window intent request and then reused.
     */
    private SMultiWindowActivity        multiWindowActivity = null;

    //
    //  Static function to init multi-window
    //
    private static boolean initMultiWindow(BaseActivity activity) {
        if (multiWindow == null) {
            SMultiWindow  multiWindow = new SMultiWindow();
            boolean       available   = false;
            try {
                // Unsupported devices and a missing permission throw here, which leaves available
                // false.
                multiWindow.initialize(activity);
                available = true;
            } catch (SsdkUnsupportedException e) {
            } catch (SecurityException e) {
            }
            // Both statics are stored even after a failed attempt, so later calls return the
            // cached false instead of retrying.
            BaseActivity.multiWindow          = multiWindow;
            BaseActivity.multiWindowAvailable = available;
        }
        return BaseActivity.multiWindowAvailable;
    }

    //
    //  BaseActivity Interface
    //
    public Intent toMultiWindowIntent(Intent  srcIntent) {
        Intent  intent = srcIntent;
        if (BaseActivity.initMultiWindow(this)==true) {
            if (multiWindowActivity == null) {
                multiWindowActivity = new SMultiWindowActivity(this);
            }
            int multiWindowEnabledState = 0;
            try {
                // If the setting is missing, the error is printed and the state stays 0, so the
                // intent is returned unchanged.
                multiWindowEnabledState = Settings.System.getInt(getContentResolver(), "multi_window_enabled");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (multiWindowEnabledState == 1) {
                // Targets the zone opposite this activity's: A opens in B, B opens in A, and any
                // other zone value falls back to A.
                int zoneInfo = multiWindowActivity.getZoneInfo();
                if (zoneInfo == SMultiWindowActivity.ZONE_A){
                    intent = SMultiWindowActivity.makeMultiWindowIntent(srcIntent, SMultiWindowActivity.ZONE_B);
                } else if (zoneInfo == SMultiWindowActivity.ZONE_B){
                    intent = SMultiWindowActivity.makeMultiWindowIntent(srcIntent, SMultiWindowActivity.ZONE_A);
                } else {
                    intent = SMultiWindowActivity.makeMultiWindowIntent(srcIntent, SMultiWindowActivity.ZONE_A);
                }
            }
        }
        return  intent;
    }

    //
    //  Protected Override Functions
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        App.getInstance().onActivityAttached(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.getInstance().onActivityPaused(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // PermissionHelper claims request code 1 on API levels above 22, and any other result goes
        // to the superclass.
        if(!PermissionHelper.onStoragePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().onActivityResumed(this);
    }
    
}

//
//	End of file.
//
