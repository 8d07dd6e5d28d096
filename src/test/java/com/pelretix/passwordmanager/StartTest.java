/*
 * Starts MainActivity under Robolectric and checks, in one test, that App holds the running
 * application, that the main views exist, and that the licence refusal has left the unlicensed
 * dialog showing with Buy and Quit buttons.
 */
package com.pelretix.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app starts: App is the application, MainActivity shows its toolbar, list and add button,
 * and the licence stand-in's refusal ends in the unlicensed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityStartsBehindTheUnlicensedDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted on the main looper during start-up, so the checks below see its
        // results.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.database_recycler_view));
        // isShown also needs every ancestor to be visible, so this checks that the button is on
        // screen, not just present.
        assertTrue(activity.findViewById(R.id.fab).isShown());

        // Takes the newest dialog Robolectric saw; the cast fails if it is not a support
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        System.out.println("MainActivity started: \"" + activity.getTitle() + "\" behind the dialog \""
                + activity.getString(R.string.unlicensed_dialog_title) + "\" [Buy] [Quit]");
    }
}
