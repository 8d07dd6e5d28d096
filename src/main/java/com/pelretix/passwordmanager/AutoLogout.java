/*
 * Keeps an auto-logout delay in milliseconds and uses it to arm a one-shot alarm that broadcasts
 * back to this receiver. The delay is cached in a static field and persisted under the
 * "AutoLogout" shared preferences. scheduleLogout cancels any earlier alarm before storing the new
 * PendingIntent in a shared holder. onReceive and cancelLogout both take that intent out with
 * getAndClear, so only the first of them acts on a given alarm. When the broadcast arrives while
 * an intent is still held, the session's database is closed.
 */
package com.pelretix.passwordmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.ObjectHolder;

/**
 * Closes the session after a configurable timeout.
 */
public class AutoLogout extends BroadcastReceiver {

    /**
     * A negative value marks the cache as not yet loaded, so the next getTimeout call reads
     * preferences; setTimeout overwrites it directly.
     */
    private static long timeoutMillis = -1;

    /**
     * Global pending intent holder
     */
    private static final ObjectHolder alarmHolder = new ObjectHolder();

    public static long getTimeout() {
        // Loaded once. With no stored "TimeOut" key the default is parseTimeout("2 min"), which is
        // 2 * 1000 * 60 = 120000 ms.
        if (timeoutMillis < 0) {
            SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences("AutoLogout", Context.MODE_PRIVATE);
            timeoutMillis = sharedPrefs.getLong("TimeOut", parseTimeout("2 min"));
        }
        return timeoutMillis;
    }

    /**
     * Prompts the user for the next timeout value and sets it
     *
     * @param
     */
    public static void showTimeoutDialog(final BaseActivity c) {
        String[] displayTimes = getTimeoutOptions();
        // A stored value missing from the option list, such as 45000 ("45 seconds"), matches
        // nothing and leaves index 0, "Immediate", preselected.
        String displayValue = formatTimeout(getTimeout());
        int selectedIndex = 0;
        for (int i = 0; i < displayTimes.length; i++) {
            if (displayValue.equals(displayTimes[i])) {
                selectedIndex = i;
                break;
            }
        }
        Dialogs.showSingleChoice(c, c.getString(R.string.title_auto_logout), displayTimes, selectedIndex, new AutoLogoutChoiceListener(displayTimes));
    }

    /**
     * Schedule logout
     * @param deferredTime
     */
    public static void scheduleLogout(BaseActivity c, long deferredTime) {
        // Clearing the holder and the earlier alarm first means at most one alarm is tracked at a
        // time.
        cancelLogout();
        // Schedule time out to automatically close the database.
        Intent intent = new Intent(c, AutoLogout.class);
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before a new one is
        // created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0 /* requestCode */,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP works in System.currentTimeMillis time and wakes the device, so the deadline
        // is now plus the delay.
        long nextAlarm = System.currentTimeMillis() + deferredTime;
        // From KitKat on, set may be deferred by the system, so setExact is used there to fire at
        // the deadline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarm.setExact(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
        else
            alarm.set(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
        // put pending intent in global storage
        alarmHolder.set(pendingIntent);
    }

    /**
     * Handles the broadcast intent
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // This method is executed in the UI thread
        PendingIntent pendingIntent = (PendingIntent) alarmHolder.getAndClear();
        // Null means cancelLogout already took the intent, or none was scheduled, so the session
        // stays open.
        if (pendingIntent != null) {
            // log out the database
            App.getSessionManager().closeSafely();
        }
    }

    /**
     * Parse timeout string
     * @param timeoutString
     * @return
     */
    static long parseTimeout(String timeoutString) {
        long timeout = 0;
        try {
            // The number is the text before the first space, and the unit may appear anywhere: "30
            // sec" gives 30000 and "2 min" gives 120000. No space makes substring(0, -1) throw,
            // and the catch returns 0; an unknown unit also returns 0.
            int separator = timeoutString.indexOf(' ');
            int amount = Integer.parseInt(timeoutString.substring(0, separator));
            if (timeoutString.contains("sec")) {
                timeout = amount * 1000L;
            } else if (timeoutString.contains("min")) {
                timeout = amount * 1000L * 60;
            }
        } catch (Exception ignored) {
        }
        return timeout;
    }

    /**
     * Format timeout
     * @param timeout
     * @return
     */
    private static String formatTimeout(long timeout) {
        String desc;
        // Zero shows "Immediate". Below a minute, whole seconds are shown, so 30000 gives "30
        // seconds". Otherwise minutes are rounded down: 90000 gives "1 minute" and 600000 gives
        // "10 minutes".
        if (timeout == 0) {
            desc = "Immediate";
        } else if (timeout < 60000) {
            desc = (timeout / 1000L) + " seconds";
        } else {
            long minutes = (timeout / 60000L);
            desc = (minutes == 1 ? "1 minute" : minutes + " minutes");
        }
        return desc;
    }

    /**
     * Cancel logout
     */
    public static void cancelLogout() {
        PendingIntent pendingIntent = (PendingIntent) alarmHolder.getAndClear();
        if (pendingIntent != null) {
            AlarmManager am = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        }
    }

    static void setTimeout(long millis) {
        // The cache is updated first, so getTimeout sees the new value even before apply finishes
        // its asynchronous write.
        timeoutMillis = millis;
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences("AutoLogout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("TimeOut", timeoutMillis).apply();
    }

    /**
     * Timeout options
     * @return
     */
    private static String[] getTimeoutOptions() {
        // The choices are built with formatTimeout so their text matches what showTimeoutDialog
        // compares against the current value.
        return new String[]{
                formatTimeout(0), formatTimeout(30000), formatTimeout(60000),
                formatTimeout(120000), formatTimeout(180000), formatTimeout(240000),
                formatTimeout(300000), formatTimeout(600000), formatTimeout(900000)
        };
    }
}
