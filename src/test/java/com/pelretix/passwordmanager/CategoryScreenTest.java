/*
 * Robolectric tests of the category screen on the example database. open() types the password,
 * builds CategoryActivity from the intent MainActivity started and settles. The helpers render
 * rows as "Category: record, record" strings: shown reads the screen, describe reads the in-memory
 * store, and saved reads the file back from disk. Comparing them checks screen, memory and disk
 * against each other. rowMenu presses a row's menu button and picks an option by index, and bar
 * presses the move buttons. AutoLogout's timeout is static, so @After restores it.
 */
package com.pelretix.passwordmanager;

import static com.pelretix.passwordmanager.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.pelretix.passwordmanager.database.DatabaseException;
import com.pelretix.passwordmanager.database.EntryStore;
import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.database.VaultFile;
import com.pelretix.passwordmanager.utility.SecureString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * The example database in store order, formatted the way shown() and describe() produce rows.
     */
    static final List<String> EXAMPLE = Arrays.asList("Shopping: Amazon, Ebay", "Games: Final Fantasy",
            "Accounts: Email, Bank", "Phone Numbers: Family, Work, Useful, Friends", "Diary 2016: January, February",
            "Friends: Mary, Laura, Tom");

    MainActivity main;
    File file;
    ActivityController<CategoryActivity> controller;
    CategoryActivity cat;

    @Before
    public void setUpScreen() throws Exception {
        AppTestSupport.setUp();
        main = startMain();
        file = makeExample();
    }

    @After
    public void restoreTimeout() {
        // The timeout outlives a test, so it is reset after each one to keep changes from leaking
        // into later tests.
        AutoLogout.setTimeout(AutoLogout.parseTimeout("2 min"));
    }

    private void open() {
        // This only shows the password dialog that enter fills in. The category screen is merely
        // requested as an intent, which is why it is then built by hand.
        App.getSessionManager().openDatabaseByName("Example");
        enter("password");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        cat = controller.get();
        settle();
    }

    private ExpandableListView list() {
        return cat.findViewById(R.id.list_view);
    }

    private View row(int group, int child) {
        ExpandableListAdapter adapter = list().getExpandableListAdapter();
        // A child below 0 asks for the category header row, otherwise for a record row. Views are
        // built fresh from the adapter, so clicks act on its current data.
        return child < 0 ? adapter.getGroupView(group, false, null, list())
                : adapter.getChildView(group, child, false, null, list());
    }

    private void rowMenu(int group, int child, int option) {
        // R.id.button is the row's menu button, and option is the row index in the list dialog it
        // opens.
        row(group, child).findViewById(R.id.button).performClick();
        choose(option);
    }

    private void menu(int id) {
        // Calls onOptionsItemSelected directly with the toolbar's own item, without opening the
        // menu.
        cat.onOptionsItemSelected(((Toolbar) cat.findViewById(R.id.toolbar)).getMenu().findItem(id));
        settle();
    }

    private void bar(int id) {
        cat.findViewById(id).performClick();
        settle();
    }

    /**
     * Walks back to the newest dialog still showing, for cases where the dialog to act on sits
     * under one that was just closed. A non-AlertDialog there would throw ClassCastException.
     */
    private static AlertDialog top() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing())
                return (AlertDialog) dialogs.get(i);
        return null;
    }

    private static void typeInTop(String text) {
        AlertDialog dialog = top();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void dismissHelp() {
        ((CheckBox) latest().findViewById(R.id.checkbox)).setChecked(true);
        clickPositive();
    }

    private List<String> shown() {
        ExpandableListAdapter adapter = list().getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are Folders and children are Groups. A category with no records renders as
            // "Games:" with no trailing space.
            StringBuilder row = new StringBuilder(((Folder) adapter.getGroup(g)).getName() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                row.append(c == 0 ? " " : ", ").append(((Group) adapter.getChild(g, c)).getName());
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Same format as shown(), but read from the store itself, so it includes rows the screen has
     * filtered out.
     */
    private static List<String> describe(EntryStore store) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < store.size(); g++) {
            Folder folder = store.getEntry(g);
            StringBuilder row = new StringBuilder(folder.getName() + ":");
            for (int c = 0; c < folder.count(); c++)
                row.append(c == 0 ? " " : ", ").append(folder.getItem(c).getName());
            rows.add(row.toString());
        }
        return rows;
    }

    private static EntryStore store() {
        return App.getSessionManager().getRootGroup();
    }

    private List<String> saved(String password) throws DatabaseException {
        // A fresh VaultFile reads the file from disk apart from the open session. A wrong password
        // surfaces as DatabaseException, which changePassword relies on.
        VaultFile vault = new VaultFile(file);
        vault.unlock(new SecureString(password));
        return describe(vault.getStore());
    }

    private String startedRecord() {
        Intent intent = shadowOf(cat).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("Bundle");
        // Category and record indices from the bundle's A and B ints. For example, "1/1" is the
        // second record of the second category.
        return bundle.getInt("A") + "/" + bundle.getInt("B");
    }

    /** The categories and their records are listed; add button and menu are there. */
    @Test
    public void showsCategoriesAndRecords() {
        open();
        assertEquals(EXAMPLE, shown());
        assertEquals("Example", cat.getTitle().toString());
        assertEquals(View.VISIBLE, cat.findViewById(R.id.fab).getVisibility());
        // Three toolbar items. The read-only test expects none.
        assertEquals(3, ((Toolbar) cat.findViewById(R.id.toolbar)).getMenu().size());
    }

    /** A database opened for viewing has no add button, no menu and no row buttons. */
    @Test
    public void readOnlyHasNoAddButtonNorMenu() {
        // viewDatabase opens the file read-only, so the screen leaves out every editing control.
        App.getSessionManager().viewDatabase(main, file);
        enter("password");
        cat = Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(EXAMPLE, shown());
        assertEquals(View.GONE, cat.findViewById(R.id.fab).getVisibility());
        assertEquals(0, ((Toolbar) cat.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals(View.GONE, row(0, -1).findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, row(0, 0).findViewById(R.id.button).getVisibility());
    }

    /** The add button adds a record to a chosen category (opened at once) or a category; help shows once. */
    @Test
    public void addButtonAddsRecordOrCategory() {
        open();
        cat.findViewById(R.id.fab).performClick();
        assertEquals(cat.getString(R.string.categories_help_title), title());
        dismissHelp();
        // The help dialog was just closed, so top() reaches the category picker under it. Row 1 is
        // Games.
        shadowOf(top().getListView()).performItemClick(1);
        assertEquals(cat.getString(R.string.records_help_title), title());
        dismissHelp();
        typeInTop("Steam");
        assertEquals("Games: Final Fantasy, Steam", describe(store()).get(1));
        // The new record is Games' second, so it opens as 1/1.
        assertEquals("1/1", startedRecord());

        cat.findViewById(R.id.fab).performClick();
        assertEquals(cat.getString(R.string.category_select_title), title());
        // On the second use no help appears. The picker's neutral button leads to a name dialog
        // for a new category instead of picking one.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        enter("Work");
        // The new category is appended after the six example ones, at index 6.
        assertEquals("Work:", shown().get(6));
    }

    /** The category menu renames, deletes, sorts its records, moves it and adds a record to it. */
    @Test
    public void categoryMenu() {
        open();
        // Category menu options by index, as used here: 0 delete, 1 rename, 2 add record, 3 move,
        // 4 sort records.
        rowMenu(0, -1, 1);
        enter("Stores");
        // Row 1 is still Games after the rename, and confirming its deletion leaves five
        // categories.
        rowMenu(1, -1, 0);
        clickPositive();
        rowMenu(0, -1, 4);
        // Choice 1 sorts descending, so the two Stores records swap places.
        choose(1);
        rowMenu(0, -1, 3);
        // In move mode, one step down puts Stores below Accounts.
        bar(R.id.button_down);
        bar(R.id.button_done);
        // Row 2 is now Phone Numbers, and the new record becomes its fifth entry, hence 2/4.
        rowMenu(2, -1, 2);
        dismissHelp();
        typeInTop("Kindle");
        assertEquals("2/4", startedRecord());
        assertEquals(Arrays.asList("Accounts: Email, Bank", "Stores: Ebay, Amazon", "Phone Numbers: Family, Work, Useful, Friends, Kindle",
                "Diary 2016: January, February", "Friends: Mary, Laura, Tom"), shown());
    }

    /** The record menu renames, duplicates (opened), deletes, changes category and moves across categories. */
    @Test
    public void recordMenu() {
        open();
        // Record menu options by index, as used here: 0 delete, 1 duplicate, 2 rename, 3 change
        // category, 4 move.
        rowMenu(0, 1, 2);
        enter("eBay UK");
        rowMenu(0, 0, 1);
        enter("Amazon 2");
        // The copy is inserted right after the first Shopping record and opened, so it is 0/1.
        assertEquals("0/1", startedRecord());
        // Deleting Games' only record leaves the category empty, which shown() renders as
        // "Games:".
        rowMenu(1, 0, 0);
        clickPositive();
        rowMenu(2, 0, 3);
        // Choice 2 sends Email to Phone Numbers, as the final rows show, and it lands after that
        // category's existing records.
        choose(2);
        rowMenu(3, 1, 4);
        // The first step up takes Work to the top of Phone Numbers. The second carries it across
        // into the end of Accounts.
        bar(R.id.button_up);
        bar(R.id.button_up);
        assertEquals("Accounts: Bank, Work", shown().get(2));
        // Two steps down undo that, returning Work to index 1 of Phone Numbers.
        bar(R.id.button_down);
        bar(R.id.button_down);
        bar(R.id.button_done);
        assertEquals(Arrays.asList("Shopping: Amazon, Amazon 2, eBay UK", "Games:", "Accounts: Bank",
                "Phone Numbers: Family, Work, Useful, Friends, Email", "Diary 2016: January, February",
                "Friends: Mary, Laura, Tom"), shown());
    }

    /** A search shows matching records only; a tapped result opens that record; closing shows all. */
    @Test
    public void searchOpensTheTappedRecord() {
        open();
        SearchView search = cat.findViewById(R.id.search_view);
        search.setIconified(false);
        search.setQuery("BANK", false);
        // Matching ignores case: "BANK" finds Bank.
        assertEquals(Arrays.asList("Accounts: Bank"), shown());
        list().performItemClick(null, list().getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // The tapped row is 0/0 on screen but opens 2/1, the record's position in the store.
        assertEquals("2/1", startedRecord());
        rowMenu(0, 0, 2);
        enter("Savings");
        // describe reads the store, which shows the rename reached Bank even though its row came
        // from the filtered list.
        assertEquals("Accounts: Email, Savings", describe(store()).get(2));
        search.setQuery("o", false);
        View close = search.findViewById(cat.getResources().getIdentifier("android:id/search_close_btn", null, null));
        // The first click clears the query and the second closes the search view.
        close.performClick();
        close.performClick();
        assertTrue(search.isIconified());
        assertEquals(describe(store()), shown());
        // After the search closes, the groups are collapsed again.
        assertFalse(list().isGroupExpanded(0));
    }

    /** The menu sorts the categories descending or ascending. */
    @Test
    public void sortCategories() {
        open();
        menu(R.id.menu_sort_categories);
        // Choice 1 sorts descending and choice 0 ascending.
        choose(1);
        assertEquals(Arrays.asList("Shopping:", "Phone Numbers:", "Games:", "Friends:", "Diary 2016:", "Accounts:"), names());
        menu(R.id.menu_sort_categories);
        choose(0);
        assertEquals(Arrays.asList("Accounts:", "Diary 2016:", "Friends:", "Games:", "Phone Numbers:", "Shopping:"), names());
    }

    /** The menu's rearrange moves the first category down and up with the button bar. */
    @Test
    public void rearrangeCategories() {
        open();
        menu(R.id.menu_rearrange);
        assertEquals(View.VISIBLE, cat.findViewById(R.id.button_layout).getVisibility());
        // Shopping goes to index 1, then 2, then back to 1, leaving Games first.
        bar(R.id.button_down);
        bar(R.id.button_down);
        bar(R.id.button_up);
        bar(R.id.button_done);
        assertEquals(View.GONE, cat.findViewById(R.id.button_layout).getVisibility());
        assertEquals(Arrays.asList("Games:", "Shopping:", "Accounts:", "Phone Numbers:", "Diary 2016:", "Friends:"), names());
    }

    /** Changing the password re-encrypts the file; a wrong current password is refused. */
    @Test
    public void changePassword() throws Exception {
        open();
        menu(R.id.menu_change_password);
        // A wrong current password shows an error. Its OK returns to the prompt below it, hence
        // typeInTop for the next entry.
        enter("wrong");
        assertEquals(cat.getString(R.string.password_incorrect), message());
        clickPositive();
        typeInTop("password");
        // The new password is typed twice, once to set it and once to retype it.
        typeInTop("newpass");
        typeInTop("newpass");
        assertEquals(cat.getString(R.string.password_changed), message());
        // Reading the file back from disk shows the new password was actually written.
        assertEquals(EXAMPLE, saved("newpass"));
        try {
            // The old password must now fail with DatabaseException.
            saved("password");
            fail();
        } catch (DatabaseException expected) {
        }
    }

    /** Leaving saves the changes to the file and closes the database. */
    @Test
    public void leavingSavesAndCloses() throws Exception {
        open();
        rowMenu(0, -1, 1);
        enter("Stores");
        // The home button finishes the activity. The lifecycle is then run to destroy, and settle
        // lets the save service write the file.
        cat.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        controller.pause().stop().destroy();
        settle();
        assertTrue(cat.isFinishing());
        assertFalse(App.getSessionManager().hasDatabase());
        assertEquals("Stores: Amazon, Ebay", saved("password").get(0));
    }

    /** Leaving with a timeout saves and schedules the logout alarm, which closes the database. */
    @Test
    public void autoLogoutAlarmClosesDatabase() throws Exception {
        // A 60 s timeout, so leaving the screen schedules an alarm instead of closing at once.
        AutoLogout.setTimeout(60000);
        open();
        rowMenu(0, -1, 1);
        enter("Stores");
        controller.pause();
        settle();
        // The rename is already on disk while the database is still open.
        assertEquals("Stores: Amazon, Ebay", saved("password").get(0));
        assertTrue(App.getSessionManager().hasDatabase());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger time is more than 50 s ahead, which leaves slack around the 60 s timeout.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);
        // Firing the alarm's PendingIntent by hand runs the logout without waiting.
        alarm.operation.send();
        settle();
        assertFalse(App.getSessionManager().hasDatabase());
        // On resume the screen finds the database closed and finishes.
        controller.resume();
        assertTrue(cat.isFinishing());
    }

    /** With "Immediate" leaving the screen saves and closes the database at once. */
    @Test
    public void immediateLogoutClosesAtOnce() throws Exception {
        // A timeout of 0 is the "Immediate" choice.
        AutoLogout.setTimeout(0);
        open();
        rowMenu(0, -1, 1);
        enter("Stores");
        controller.pause();
        settle();
        assertFalse(App.getSessionManager().hasDatabase());
        assertTrue(cat.isFinishing());
        assertEquals("Stores: Amazon, Ebay", saved("password").get(0));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String row : shown())
            names.add(row.substring(0, row.indexOf(':') + 1));
        return names;
    }
}
