/*
 * Stores per-dialog "don't show again" flags as booleans in a private SharedPreferences file,
 * keyed by the dialog's integer id written as decimal text, so 42 is stored under "42".
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelretix.passwordmanager.App;

public class DialogPrefs {
    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("BoolPrefs", Context.MODE_PRIVATE);
    }

    public static boolean shouldShow(int key) { return !isSuppressed(key); }

    public static boolean isSuppressed(int key) {
        // An id that was never suppressed has no entry, so it reads false and the dialog is shown.
        return getPrefs().getBoolean(key(key), false);
    }

    public static void suppress(int key) {
        getPrefs().edit().putBoolean(key(key), true).apply();
    }

    private static String key(int key) {
        return Integer.toString(key);
    }
}
