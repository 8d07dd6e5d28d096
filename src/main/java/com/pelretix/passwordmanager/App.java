package com.pelretix.passwordmanager;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.task.TaskManager;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.InstalledApp;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Main Android application object.
 */

public class App extends Application {

    /**
     * Fixed application holder that is never unloaded.
     */
    private static final AppHolder appHolder = new AppHolder();

    /**
     * Utility method to pull a colour from the resources in a backwards compatible manner.
     *
     * @param c Context
     * @param color Resources ID
     * @return colour
     */
    public static int getColor(Context c, int color) {
        return c.getResources().getColor(color);
    }

    /**
     * Utility method to pull a drawable from the resources in a backwards compatible manner.
     *
     * @return Drawable
     */
    public static Drawable getDrawable(Activity activity, int icon) {
        return android.support.graphics.drawable.VectorDrawableCompat.create(activity.getResources(), icon, activity.getTheme());
    }

    /**
     * Returns the instance stored by onCreate, so it is null until onCreate has run.
     */
    public static App getInstance() {
        return appHolder.getApp();
    }

    /**
     * Open calendar to a specified date
     * @param year
     * @param month
     * @param day
     */
    public static void openCalendarDate(int year, int month, int day) {
        long startEpoch;
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. Only the date fields are set, so the
        // hour, minute and second stay at the current time of day.
        c.set(year, month, day);
        //milliseconds
        startEpoch = c.getTimeInMillis();
        Uri.Builder uriBuilder = Uri.parse("content://com.android.calendar").buildUpon();
        uriBuilder.appendPath("time");
        ContentUris.appendId(uriBuilder, startEpoch);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(uriBuilder.build());

        // Nothing is launched when no activity is attached, for example between a pause and the
        // next resume.
        BaseActivity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            // Only the extras of the multi-window intent are copied. The calendar intent keeps its
            // own action and data.
            Intent windowIntent = currentActivity.toMultiWindowIntent(null);
            if (windowIntent != null) {
                intent.putExtras(windowIntent);
            }
            try {
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // can't open calendar
                e.printStackTrace();
            }
        }
    }

    /**
     * Launch new intent
     * @param selectedApp
     */
    public static void launchIntent(InstalledApp selectedApp) {
        BaseActivity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            // Here the app's launch intent itself goes through toMultiWindowIntent, and whatever
            // comes back is started. A null result starts nothing.
            Intent intent = currentActivity.toMultiWindowIntent(selectedApp.getLaunchIntent(currentActivity));
            if (intent != null) {
                currentActivity.startActivity(intent);
            }
        }
    }

    /**
     * Send email
     *
     * @param email
     */
    public static void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email addresses.
        intent.setData(Uri.parse("mailto:" + email));

        BaseActivity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            try {
                Intent windowIntent = currentActivity.toMultiWindowIntent(null);
                if (windowIntent != null) {
                    intent.putExtras(windowIntent);
                }
                currentActivity.startActivity(Intent.createChooser(intent, currentActivity.getString(R.string.send_email_chooser_title)));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(currentActivity, currentActivity.getString(R.string.send_email_no_clients), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static DatabaseManager getSessionManager() {
        return getInstance().sessionManager;
    }

    /**
     * Open browser
     * @param url
     */
    public static void openUrl(String url) {

        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        BaseActivity currentActivity = App.getInstance().getCurrentActivity();

        if (currentActivity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                Intent windowIntent = currentActivity.toMultiWindowIntent(null);
                if (windowIntent != null) {
                    intent.putExtras(windowIntent);
                }
                currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(currentActivity, currentActivity.getString(R.string.browse_no_browsers), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Send SMS
     * @param smsNumber
     */
    public static void sendSms(String smsNumber) {
        BaseActivity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            try {
                // SMS and phone intents get no multi-window extras, unlike the calendar, email and
                // browser intents.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:" + smsNumber));
                currentActivity.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // can't send an SMS
                e.printStackTrace();
            }
        }
    }

    /**
     * Make phone call
     * @param number
     */
    public static void dialNumber(String number) {
        Activity currentActivity = App.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            try {
                // ACTION_VIEW rather than ACTION_CALL opens the dialer with the number filled in,
                // so the user still confirms the call.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("tel:" + number));
                currentActivity.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // can't call anyone
                e.printStackTrace();
            }
        }
    }

    /**
     * Weak reference to the current activity
     */
    private WeakReference activityRef = null;
    /**
     * Application wide task manager, created on first use
     */
    private TaskManager taskManager = null;

    /**
     * One DatabaseManager for the whole process, returned by getSessionManager.
     */
    private final DatabaseManager sessionManager = new DatabaseManager();

    /**
     * Called by activities when they have completed initialising and may be shown
     *
     * @param activity
     */
    public synchronized void onActivityAttached(BaseActivity activity) {
        setActivity(activity);
    }

    /**
     * Show a message
     *
     * @param title
     * @param message
     */
    public void showMessage(String title, String message) {
        BaseActivity currentActivity = this.getCurrentActivity();
        if (currentActivity != null)
            Dialogs.showMessage(currentActivity, title, message);
    }

    /**
     * Called when the activity is paused.
     * <p/>
     * We must clean up the reference then, as the activity may be destroyed without
     * warning after this call.
     *
     * @param activity
     */
    public synchronized void onActivityPaused(BaseActivity activity) {
        // After a pause getCurrentActivity returns null until the next resume, so the static
        // launchers do nothing in that gap.
        clearActivity(activity);
        if (this.taskManager != null) {
            // detachAll here is paired with attachActivity in onActivityResumed.
            this.taskManager.detachAll();
        }
    }

    /**
     * Activity is resumed.  Take this opportunity to set the current one as self
     */
    public synchronized void onActivityResumed(BaseActivity activity) {
        setActivity(activity);
        if (this.taskManager != null) {
            // Only a task manager already created by getTaskManager is reattached. None is created
            // here.
            this.taskManager.attachActivity(this.getCurrentActivity());
        }
    }

    /**
     * Return the application wide task manager.
     * <p/>
     * If it is currently unset, set one up first.
     *
     * @return
     */
    public synchronized TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager();
        }
        return taskManager;
    }

    /**
     * Called when the activity is destroyed - another one may be created afterwards.
     *
     * @param activity
     */
    public synchronized void onActivityDestroyed(BaseActivity activity) {
    }

    @Override
    public void onCreate() {
        // The holder is set first, so getInstance returns this object from here on.
        appHolder.setApp(this);
        super.onCreate();
    }

    /**
     * The argument is ignored. Any pause clears the stored reference, even one pointing at a
     * different activity.
     */
    private synchronized void clearActivity(BaseActivity activity) {
        // Allow nulling even if not already set - this shouldn't ever happen, but could if
        // for instance the activity has thrown an exception during onCreate.
        this.activityRef = null;
    }

    /**
     * Returns the current activity, or null if there is none.
     */
    public synchronized BaseActivity getCurrentActivity() {
        // The weak reference does not keep the activity alive. get() returns null once it has been
        // collected.
        return activityRef != null ? (BaseActivity) activityRef.get() : null;
    }

    private synchronized void setActivity(BaseActivity activity) {
        // Each call replaces the previous reference, so the most recently attached or resumed
        // activity wins.
        activityRef = new WeakReference(activity);
    }



}
