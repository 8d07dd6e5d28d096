/*
 * Static helpers shared by the screen tests. setUp runs first in each test. After any step that
 * can post work or start a service, settle drains the main looper and runs each started
 * RobustFileSavingService intent. latest, message, title, enter, choose and items all act on the
 * most recently created AlertDialog, so a test must reach the dialog it wants before calling them.
 */
package com.pelretix.passwordmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.ExampleDatabaseFactory;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * Drives the app as a person would under Robolectric: background tasks run in place, services
 * started with startService run, and the latest dialog is read and clicked.
 */
public class AppTestSupport {

    /** Storage granted, an empty Palisade folder, background tasks run on the calling thread. */
    public static void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Removes the database folder left by an earlier test, so each test starts with no
        // databases.
        FileUtils.deleteFile(DatabaseManager.getDatabaseFolder());
        // Without this, AsyncTask results would arrive on another executor, and assertions right
        // after a click would see old state.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The session manager is shared app state, so a database still open from a previous test
        // is closed here.
        App.getSessionManager().closeDatabase();
    }

    /** Runs posted work and started services until nothing is left. */
    public static void settle() {
        // At most 50 rounds, so services that keep starting further services cannot loop forever.
        // Each round idles the looper first so posted work can start the next service.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service == null)
                return;
            // Whatever component the intent names, a RobustFileSavingService is built for it, with
            // the round number as start id.
            Robolectric.buildService(RobustFileSavingService.class, service).create().startCommand(0, i);
        }
    }

    /** The main screen behind the licence dialog, which is closed. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Closes whatever AlertDialog was created last, which after startup is the licence dialog.
        // If the newest dialog is not an AlertDialog, latest() is null and this call throws.
        latest().dismiss();
        return activity;
    }

    /** The example database (password "password"), written through the app's own code. */
    public static File makeExample() {
        File file = ExampleDatabaseFactory.createExampleFile();
        // settle lets the save service finish, so the file exists on disk when the caller uses it.
        settle();
        return file;
    }

    public static AlertDialog latest() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the newest one is not an AlertDialog. The
        // helpers below dereference the result without checking.
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    public static String message() {
        TextView text = (TextView) latest().findViewById(android.R.id.message);
        // Returns null when the dialog has no view with this id.
        return text == null ? null : text.getText().toString();
    }

    public static String title() {
        TextView text = (TextView) latest().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return text == null ? null : text.getText().toString();
    }

    public static void clickPositive() {
        // performClick runs the dialog's listener at once, and settle then finishes any work the
        // listener set off.
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Types into the latest input dialog and presses its positive button. */
    public static void enter(String text) {
        ((EditText) latest().findViewById(R.id.input)).setText(text);
        clickPositive();
    }

    /** Taps a row of the latest list dialog. */
    public static void choose(int position) {
        shadowOf(latest().getListView()).performItemClick(position);
        settle();
    }

    /** The rows of the latest list dialog. */
    public static String[] items() {
        android.widget.ListAdapter adapter = latest().getListView().getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = String.valueOf(adapter.getItem(i));
        return items;
    }
}
