/*
 * Robolectric tests that drive the record screen the way a user would, checking both the cards it
 * shows and the record data the session holds afterwards. Each test starts from an unlocked
 * "Example" database and a fake installed "Notes" app, then calls open to start a RecordActivity
 * for one record. The card, fieldMenu and menu helpers reach the cards and the toolbar, while
 * dialogs are driven through the shared test helpers. Assertions read the same Group objects that
 * the screen edits. One test also reopens the saved file to check what was written to it.
 */
package com.pelretix.passwordmanager;

import static com.pelretix.passwordmanager.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.database.field.CustomField;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.DateValue;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.TextField;
import com.pelretix.passwordmanager.utility.DialogPrefs;
import com.pelretix.passwordmanager.utility.InstalledApp;
import com.pelretix.passwordmanager.utility.SecureString;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordScreenTest {

    /**
     * Activity that launches the record screens; its shadowed package manager also holds the fake
     * "Notes" app.
     */
    MainActivity main;
    /**
     * Replaced on each call to open, so a test that opens a second record then works only on the
     * newer screen.
     */
    ActivityController<RecordActivity> controller;
    RecordActivity activity;
    RecyclerView list;

    @Before
    public void setUpScreen() throws Exception {
        // The record screens need an open session, so the example database is built, opened by
        // name and unlocked with its password before any test runs.
        AppTestSupport.setUp();
        main = startMain();
        makeExample();
        App.getSessionManager().openDatabaseByName("Example");
        enter("password");
        DialogPrefs.suppress(2);
        DialogPrefs.suppress(3);
        // Registers a launchable "Notes" app (package, label and a MAIN/LAUNCHER filter) so the
        // app-type field has exactly one choice, and launching it resolves to this component.
        ComponentName app = new ComponentName("com.example.notes", "com.example.notes.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app.getPackageName();
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(main.getPackageManager()).installPackage(info);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, launcher);
    }

    /**
     * Adds one field through the add button: type row, then name, then value. The date and app
     * types pass a null value because a picker follows instead, which the caller handles next.
     */
    private void add(int typeRow, String name, String value) {
        activity.findViewById(R.id.fab).performClick();
        settle();
        choose(typeRow);
        enter(name);
        if (value != null)
            enter(value);
    }

    /**
     * Starts the screen the way the app does and replays that same intent, so its extras pick the
     * record. Intents that are not for RecordActivity are skipped. The returned Group comes from
     * the session, so the tests see the screen's edits on it directly.
     */
    private Group open(int category, int record) {
        RecordActivity.launch(main, category, record);
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && !RecordActivity.class.getName().equals(intent.getComponent().getClassName()))
            intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        activity = controller.get();
        settle();
        list = (RecyclerView) activity.findViewById(R.id.record_recycler_view);
        return App.getSessionManager().getEntryAt(category, record);
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out. The fixed 1000 by
     * 4000 size is tall enough that all eight cards in openFields get bound; an unbound position
     * would give a null holder here.
     */
    private View card(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The record's fields show as one card each, by type. */
    @Test
    public void showsFieldsAsCards() {
        open(5, 0);
        assertEquals("Mary", activity.getTitle().toString());
        assertEquals(6, list.getAdapter().getItemCount());
        String[] expected = {"Phone number", "Email", "Blog", "Birthday", "Favourite Colour", "Favourite Food"};
        // View types follow the stored field type codes: phone 4, email 2, web 3, date 5, plain
        // text 0.
        int[] types = {4, 2, 3, 5, 0, 0};
        for (int i = 0; i < 6; i++) {
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
            assertEquals(expected[i], ((TextView) card(i).findViewById(R.id.field_name)).getText().toString());
        }
    }

    /** The screen keeps its record when it is recreated, e.g. on rotation. */
    @Test
    public void keepsRecordWhenRecreated() {
        open(5, 0);
        // recreate destroys the activity and builds a new one from the saved state, so the title
        // must come back without a fresh launch intent.
        activity = controller.recreate().get();
        assertFalse(activity.isFinishing());
        assertEquals("Mary", activity.getTitle().toString());
    }

    /** A field of each type is added through the add button and kept in the saved file. */
    @Test
    public void addsFieldOfEachType() throws Exception {
        open(0, 0);
        add(0, "Note", "hello");
        add(1, "PIN", "4321");
        // Type row 2 is the date type but is stored as code 5, as the types array below shows; the
        // type rows do not match the stored type codes.
        add(2, "Joined", null);
        // DatePicker months are zero-based, so month 1 is February, and 29 is a valid day only
        // because 2020 is a leap year. The month is kept as given, which is why 2020-1-29 is
        // checked below.
        pickDate(2020, 1, 29);
        add(3, "Home", "0123");
        add(4, "Work mail", "tim@work.com");
        add(5, "Site", "example.org");
        add(6, "Launcher", null);
        // The fake app from setUp is the only launchable choice, and choose(0) picks it.
        assertArrayEquals(new String[] {"Notes"}, items());
        choose(0);
        assertEquals(9, list.getAdapter().getItemCount());
        // Pausing the screen comes before closing the session. The database is then reopened from
        // its file, so the checks below read parsed data rather than the in-memory record.
        controller.pause();
        settle();
        App.getSessionManager().closeDatabase();
        App.getSessionManager().promptOpenDatabase(main, "Example", DatabaseManager.getDatabaseFile("Example"));
        enter("password");
        Group amazon = App.getSessionManager().getEntryAt(0, 0);
        // Expected stored order: the record's two original fields, then the seven added ones in
        // the order they were added.
        byte[] types = {0, 1, 0, 1, 5, 4, 2, 3, 6};
        String[] names = {"Username", "Password", "Note", "PIN", "Joined", "Home", "Work mail", "Site", "Launcher"};
        String[] values = {"tim@example.com", "password", "hello", "4321", null, "0123", "tim@work.com", "example.org", null};
        for (int i = 0; i < 9; i++) {
            Field field = amazon.getEntry(i);
            assertEquals(types[i], field.getType());
            assertEquals(names[i], field.getKey().toString());
            if (values[i] != null)
                assertEquals(values[i], ((TextField) field).getValue().toString());
        }
        DateValue date = ((DateField) amazon.getEntry(4)).getDate();
        assertEquals("2020-1-29", date.year + "-" + date.month + "-" + date.day);
        assertEquals("com.example.notes", ((CustomField) amazon.getEntry(8)).getPair().getPackageName());
    }

    /** A template is picked (its name and type used), one created, one removed; kept in preferences. */
    @Test
    public void templates() {
        Group amazon = open(0, 0);
        menu(R.id.menu_templates);
        assertArrayEquals(new String[] {"Notes", "Username", "Password", "Phone Number", "Email", "Website", ""}, items());
        // Row 2 is the "Password" template; the value dialog takes its title from the template,
        // and the new field takes its name and type 1 from it.
        choose(2);
        assertEquals("Password", title());
        enter("s3cret");
        assertEquals(1, amazon.getEntry(2).getType());
        assertEquals("Password", amazon.getEntry(2).getKey().toString());
        assertEquals("s3cret", ((TextField) amazon.getEntry(2)).getValue().toString());
        menu(R.id.menu_templates);
        // The neutral button starts a new template. The type row comes first (row 2, date), then
        // the name.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        choose(2);
        enter("Anniversary");
        assertArrayEquals(new String[] {"Notes", "Username", "Password", "Anniversary", "Phone Number", "Email", "Website", ""}, items());
        ListView rows = latest().getListView();
        // Row 0 is "Notes"; its remove button drops that template right away, without any
        // confirmation.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.button_remove).performClick();
        assertArrayEquals(new String[] {"Username", "Password", "Anniversary", "Phone Number", "Email", "Website", ""}, items());
        controller.pause();
        // Templates are written to the "FieldTemplates" preferences when the screen pauses, keyed
        // by name with the type code as the value; "Anniversary" keeps 5, the date code.
        Map<String, ?> kept = activity.getSharedPreferences("FieldTemplates", 0).getAll();
        assertEquals(7, kept.size());
        assertEquals(5, kept.get("Anniversary"));
        assertFalse(kept.containsKey("Notes"));
    }

    /** The field menu edits contents (prefilled, name kept), renames, moves and deletes a field; a locked session stops the moves. */
    @Test
    public void fieldMenu() {
        Group amazon = open(0, 0);
        fieldMenu(1);
        // Menu indices used below: 0 delete, 1 rename, 2 edit contents, 3 move.
        assertArrayEquals(new String[] {"Delete field", "Rename field", "Edit contents", "Move field"}, items());
        choose(2);
        assertEquals("password", input());
        enter("n3w");
        assertEquals("Password", amazon.getEntry(1).getKey().toString());
        assertEquals("n3w", ((TextField) amazon.getEntry(1)).getValue().toString());
        fieldMenu(0);
        choose(1);
        assertEquals("Username", input());
        enter("Login");
        fieldMenu(1);
        choose(3);
        // After the rename, position 1 holds Password; moving it up swaps it with Login at once,
        // before Done is pressed.
        activity.findViewById(R.id.button_up).performClick();
        assertEquals("Password", amazon.getEntry(0).getKey().toString());
        assertEquals("Login", amazon.getEntry(1).getKey().toString());
        activity.findViewById(R.id.button_down).performClick();
        activity.findViewById(R.id.button_done).performClick();
        assertEquals("Login", amazon.getEntry(0).getKey().toString());
        fieldMenu(0);
        choose(0);
        assertEquals("Delete Login?", title());
        // Only the confirmed delete removes the field, which leaves the single Password entry.
        clickPositive();
        assertEquals(1, amazon.getEntryCount());
        assertEquals("Password", amazon.getEntry(0).getKey().toString());
        Group mary = open(5, 0);
        fieldMenu(1);
        choose(2);
        assertEquals("mary@blog.com", input());
        enter("mary@mail.com");
        assertEquals("Email", mary.getEntry(1).getKey().toString());
        assertEquals("mary@mail.com", ((TextField) mary.getEntry(1)).getValue().toString());
        fieldMenu(3);
        choose(2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker starts on the stored date; month 4 is zero-based here, the same way it is
        // stored.
        assertEquals("1985-4-7", picker.getDatePicker().getYear() + "-" + picker.getDatePicker().getMonth() + "-" + picker.getDatePicker().getDayOfMonth());
        pickDate(1986, 4, 8);
        assertEquals(1986, ((DateField) mary.getEntry(3)).getDate().year);
        fieldMenu(0);
        choose(3);
        // The session is locked while the move bar shows: its buttons then do nothing.
        App.getSessionManager().closeDatabase();
        // No assertion follows these clicks: the test passes as long as pressing the move buttons
        // after the session closes does not throw.
        activity.findViewById(R.id.button_up).performClick();
        activity.findViewById(R.id.button_down).performClick();
    }

    /** The hidden field's eye button reveals its value and masks it again. */
    @Test
    public void revealAndHide() {
        open(0, 0);
        TextView password = (TextView) card(1).findViewById(R.id.field_content);
        assertEquals("password", password.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each press of the eye button flips the transformation, and a null transformation shows
        // the plain text. card(1) lays the list out again but returns the same bound view.
        card(1).findViewById(R.id.button_password).performClick();
        assertNull(password.getTransformationMethod());
        card(1).findViewById(R.id.button_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** A value is copied to the clipboard; the menu clears it after confirming, and only when there is text. */
    @Test
    public void copyAndClearClipboard() {
        open(0, 0);
        card(0).findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tim@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
        menu(R.id.menu_clear_clipboard);
        assertEquals("Clear clipboard", title());
        clickPositive();
        // Clearing puts an empty text clip in place rather than removing the clip, so item 0 can
        // still be read.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Clipboard cleared", ShadowToast.getTextOfLatestToast());
        // The clipboard now holds only empty text, so a second clear must show no new dialog and
        // the latest one stays the same instance.
        AlertDialog shown = latest();
        menu(R.id.menu_clear_clipboard);
        assertSame(shown, latest());
    }

    /** Each field opens what it links to: call, SMS, email, web page, calendar, app; a long text shows in full. */
    @Test
    public void openFields() {
        // The extra fields are added to the session's record before the screen opens, so the
        // adapter shows them at positions 6 (Launcher) and 7 (Long) after Mary's six fields.
        Group mary = App.getSessionManager().getEntryAt(5, 0);
        mary.addValueEntry(new SecureString("Launcher"), new InstalledApp("com.example.notes", "Notes"));
        String note = "Monday: gym\nTuesday: swim\nWednesday: run\nThursday: rest\nFriday: climb";
        mary.addTextEntry(new SecureString("Long"), new SecureString(note));
        open(5, 0);
        card(0).findViewById(R.id.button_link).performClick();
        assertEquals("tel:2462561324646164", started().getDataString());
        // Phone cards have a second link button that starts an SMS to the same number.
        card(0).findViewById(R.id.button_link2).performClick();
        assertEquals("sms:2462561324646164", started().getDataString());
        card(1).findViewById(R.id.button_link).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // An email is sent through a chooser that wraps the real SENDTO intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:mary@blog.com", email.getDataString());
        card(2).findViewById(R.id.button_link).performClick();
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://mary.blog.com", web.getDataString());
        card(3).findViewById(R.id.button_link).performClick();
        Uri calendar = started().getData();
        // The calendar link ends in a time in milliseconds after /time/; parseId reads that last
        // segment, and it is converted back to a day below.
        assertEquals("content://com.android.calendar/time", calendar.toString().substring(0, calendar.toString().lastIndexOf('/')));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(ContentUris.parseId(calendar));
        assertEquals("1985-4-7", day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.DAY_OF_MONTH));
        card(6).findViewById(R.id.button_link).performClick();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started().getComponent());
        Dialog before = ShadowDialog.getLatestDialog();
        // Position 4 is a short single-line text, so tapping it must open no dialog; only the
        // multi-line note at position 7 opens a full view.
        card(4).findViewById(R.id.field_content).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        card(7).findViewById(R.id.field_content).performClick();
        assertEquals("Long", title());
        assertEquals(note, message());
    }

    /**
     * Sets the latest DatePickerDialog to the given date, with a zero-based month, and confirms
     * it.
     */
    private void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Each call takes the next intent started by the record screen, so the calls must follow the
     * order of the clicks.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the overflow menu of the card at an adapter position; the card is laid out again
     * first.
     */
    private void fieldMenu(int position) {
        card(position).findViewById(R.id.button_menu).performClick();
        settle();
    }

    /**
     * Reads the input of the latest dialog, used to check that the edit dialogs are prefilled with
     * the current value.
     */
    private String input() {
        return ((EditText) latest().findViewById(R.id.input)).getText().toString();
    }

    /**
     * Sends the toolbar's menu item straight to onOptionsItemSelected instead of clicking it, then
     * lets the dialogs it opens settle.
     */
    private void menu(int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(id));
        settle();
    }
}
