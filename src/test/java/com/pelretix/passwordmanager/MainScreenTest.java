/*
 * Robolectric tests of the main screen: the database cards, the welcome flow, creating and opening
 * databases, the card menu's copy, delete, backup and restore, local and picked backup files, the
 * auto-logout setting, storage permission, the licence gate, files sent by other apps, and saving
 * through RobustFileSavingService. Each test starts from AppTestSupport.setUp with an empty
 * database folder and MainActivity past its licence dialog. Files are compared byte for byte, and
 * dialogs are driven through the shared helpers. AutoLogout keeps its timeout in a static field,
 * which @After resets by reflection so one test's setting cannot reach the next.
 */
package com.pelretix.passwordmanager;

import static com.pelretix.passwordmanager.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretix.passwordmanager.database.AccessMode;
import com.pelretix.passwordmanager.database.BackupManager;
import com.pelretix.passwordmanager.database.DatabaseAdapter;
import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.EntryStore;
import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.TextField;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;
import com.pelretix.passwordmanager.utility.SecureString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    MainActivity activity;

    @Before
    public void setUpScreen() throws Exception {
        AppTestSupport.setUp();
        activity = startMain();
    }

    @After
    public void forgetTimeout() {
        // Calling this mid-test, as autoLogoutSetting does, leaves the stored preference as the
        // only source for the next dialog.
        ReflectionHelpers.setStaticField(AutoLogout.class, "timeoutMillis", -1L);
    }

    /** The Palisade folder's databases, sorted and without the suffix, one card each. */
    @Test
    public void listDatabases() throws Exception {
        File folder = DatabaseManager.getDatabaseFolder();
        // notes.txt lacks the suffix and Folder.palisade is a directory, so only Home and Work
        // become cards, in sorted order.
        for (String name : new String[] {"Work.palisade", "Home.palisade", "notes.txt"})
            new File(folder, name).createNewFile();
        new File(folder, "Folder.palisade").mkdir();
        assertArrayEquals(new String[] {"Home", "Work"}, cards());
    }

    /** The welcome intro's "No" makes the example database and logs into it. */
    @Test
    public void welcomeOpensExample() throws Exception {
        // Two positive clicks page through the intro to the example question, where the negative
        // choice builds the example database.
        ReflectionHelpers.callInstanceMethod(activity, "showWelcomeIntro");
        clickPositive();
        clickPositive();
        assertEquals(activity.getString(R.string.welcome_example_ask), message());
        clickNegative();
        // showing() walks back to the newest AlertDialog still on screen, not simply the latest
        // one created.
        AlertDialog created = showing();
        assertEquals(activity.getString(R.string.welcome_example_message_created),
                ((TextView) created.findViewById(android.R.id.message)).getText().toString());
        created.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertStarted(CategoryActivity.class);
        assertArrayEquals(new String[] {"Example"}, DatabaseManager.listDatabaseNames());
        // Six categories, as in the example database.
        assertEquals(6, App.getSessionManager().getRootGroup().size());
        assertFalse(App.getSessionManager().isReadOnly());
    }

    /** The welcome intro's "Yes" leads to getting started and then creating a database. */
    @Test
    public void welcomeGetsStarted() {
        ReflectionHelpers.callInstanceMethod(activity, "showWelcomeIntro");
        clickPositive();
        clickPositive();
        // A third positive click answers the example question the other way and leads to getting
        // started.
        clickPositive();
        assertEquals(activity.getString(R.string.welcome_get_started), message());
        clickPositive();
        assertEquals(activity.getString(R.string.message_create_database), message());
    }

    /** The add button's flow writes an encrypted database that the list then shows. */
    @Test
    public void createDatabase() throws Exception {
        App.getSessionManager().promptCreateDatabase(activity, new MainActivityPullListener(activity));
        // Positive clicks before the name and before the password pass the dialogs between steps.
        // The password is entered twice, once as the retype.
        clickPositive();
        enter("Work");
        clickPositive();
        enter("secret");
        enter("secret");
        assertArrayEquals(new String[] {"Work"}, DatabaseManager.listDatabaseNames());
        // Opening the new file with "secret" shows it was written under that password.
        assertTrue(App.getSessionManager().openFile(DatabaseManager.getDatabaseFile("Work"), new SecureString("secret"), AccessMode.READ_ONLY));
    }

    /** A blank or taken name, a short password and a wrong retype are refused. */
    @Test
    public void createDatabaseRules() throws Exception {
        makeExample();
        App.getSessionManager().promptCreateDatabase(activity, new MainActivityPullListener(activity));
        clickPositive();
        AlertDialog name = latest();
        // refused() types the text, returns the error message and checks the input dialog stayed
        // open, so the same dialog takes the next try.
        assertEquals(activity.getString(R.string.database_name_not_blank), refused(name, ""));
        // "Example" already exists from makeExample.
        assertEquals(activity.getString(R.string.database_name_already_exists), refused(name, "Example"));
        type(name, "Work");
        clickPositive();
        AlertDialog password = latest();
        assertEquals(activity.getString(R.string.password_must_be_long), refused(password, "abc"));
        type(password, "secret");
        AlertDialog retype = latest();
        // The retype check is case-sensitive, so "secreT" is refused.
        assertEquals(activity.getString(R.string.password_not_match), refused(retype, "secreT"));
        // Nothing is written until the retype matches.
        assertArrayEquals(new String[] {"Example"}, DatabaseManager.listDatabaseNames());
        type(retype, "secret");
        assertArrayEquals(new String[] {"Example", "Work"}, DatabaseManager.listDatabaseNames());
    }

    /** Tapping a card asks for the password; a wrong one is refused, the right one opens it. */
    @Test
    public void openDatabase() throws Exception {
        makeExample();
        // cards() also lays out the list, so card(0) has a view to click.
        cards();
        card(0).performClick();
        assertEquals("Example", title());
        EditText typed = (EditText) latest().findViewById(R.id.input);
        typed.setText("word");
        // The password field masks every character but the last, so "word" shows as "***d".
        assertEquals("***d", typed.getTransformationMethod().getTransformation(typed.getText(), typed).subSequence(0, 4).toString());
        enter("wrong");
        assertEquals(activity.getString(R.string.password_incorrect_message), message());
        // A wrong password starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        card(0).performClick();
        enter("password");
        assertStarted(CategoryActivity.class);
        assertEquals("Example", App.getSessionManager().getDatabaseName());
    }

    /** The card's menu copies a database under a new name and deletes one after the confirm word. */
    @Test
    public void entryMenuCopyAndDelete() throws Exception {
        makeExample();
        cards();
        card(0).findViewById(R.id.button).performClick();
        assertEquals("Example", title());
        // The menu is titled with the database name. Restore comes fourth once a backup exists, as
        // entryMenuRestore shows.
        assertArrayEquals(new String[] {"Delete", "Copy", "Backup"}, items());
        choose(1);
        enter("Copy");
        assertArrayEquals(new String[] {"Copy", "Example"}, DatabaseManager.listDatabaseNames());
        activity.showEntryMenu("Example");
        choose(0);
        // The confirm word is case-sensitive: "Delete" keeps the file and "delete" removes it.
        enter("Delete");
        assertArrayEquals(new String[] {"Copy", "Example"}, DatabaseManager.listDatabaseNames());
        activity.showEntryMenu("Example");
        choose(0);
        enter("delete");
        assertArrayEquals(new String[] {"Copy"}, DatabaseManager.listDatabaseNames());
        // The copy keeps the original password.
        assertTrue(App.getSessionManager().openFile(DatabaseManager.getDatabaseFile("Copy"), new SecureString("password"), AccessMode.READ_ONLY));
    }

    /** Backup writes a timestamped copy under backup/<name>/ and offers to share it; a gone database leaves the backups as they were. */
    @Test
    public void entryMenuBackupAndShare() throws Exception {
        File example = makeExample();
        activity.showEntryMenu("Example");
        choose(2);
        File[] backups = new File(DatabaseManager.getDatabaseFolder(), "backup/Example").listFiles();
        assertEquals(1, backups.length);
        // The backup name is the database name, a space, the date, the time with colons and the
        // suffix, such as "Example 2020-01-02 03:04:05.palisade".
        assertTrue(backups[0].getName().matches("Example \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.palisade"));
        assertArrayEquals(Files.readAllBytes(example.toPath()), Files.readAllBytes(backups[0].toPath()));
        // The message ends with the backup's path, and its OK offers sharing.
        assertTrue(message().endsWith(backups[0].toString()));
        clickPositive();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the backup as a file Uri.
        assertEquals(Uri.fromFile(backups[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] saved = Files.readAllBytes(example.toPath());
        // With the database gone, a second backup changes nothing: the folder holds only the first
        // file, with its bytes intact.
        example.delete();
        activity.showEntryMenu("Example");
        choose(2);
        assertArrayEquals(new String[] {backups[0].getName()}, backups[0].getParentFile().list());
        assertArrayEquals(saved, Files.readAllBytes(backups[0].toPath()));
    }

    /** Restore puts a backup back over the database after a confirm, then offers to open it. */
    @Test
    public void entryMenuRestore() throws Exception {
        File example = makeExample();
        byte[] saved = Files.readAllBytes(example.toPath());
        BackupManager.exportBackup(activity, "Example");
        settle();
        // Overwriting the database with three bytes makes the later restore visible in its
        // content.
        Files.write(example.toPath(), new byte[] {1, 2, 3});
        activity.showEntryMenu("Example");
        assertEquals("Restore", items()[3]);
        choose(3);
        assertEquals("Example", title());
        // The chooser titled Example lists its backups, and row 0 is the only one.
        choose(0);
        assertTrue(message().endsWith(activity.getString(R.string.restore_check)));
        clickPositive();
        // The file holds the exact bytes it had before the export.
        assertArrayEquals(saved, Files.readAllBytes(example.toPath()));
        assertEquals(activity.getString(R.string.restore_done), message());
        clickPositive();
        // After the done message, the password prompt for Example opens it.
        assertEquals("Example", title());
        enter("password");
        assertStarted(CategoryActivity.class);
    }

    /** The auto-logout choice is kept in the preferences and preselected next time. */
    @Test
    public void autoLogoutSetting() {
        AutoLogout.showTimeoutDialog(activity);
        assertArrayEquals(new String[] {"Immediate", "30 seconds", "1 minute", "2 minutes", "3 minutes",
                "4 minutes", "5 minutes", "10 minutes", "15 minutes"}, items());
        // Index 6 is "5 minutes", stored as 300000 ms under TimeOut in the AutoLogout preferences.
        choose(6);
        assertEquals(300000L, activity.getSharedPreferences("AutoLogout", 0).getLong("TimeOut", -1));
        forgetTimeout();
        AutoLogout.showTimeoutDialog(activity);
        // With the static timeout forgotten, the stored 5 minutes is still the checked row.
        assertEquals(6, latest().getListView().getCheckedItemPosition());
    }

    /** A local backup is viewed read-only and imported under a new name. */
    @Test
    public void localBackupViewAndImport() throws Exception {
        File example = makeExample();
        BackupManager.exportBackup(activity, "Example");
        settle();
        File backup = new File(DatabaseManager.getDatabaseFolder(), "backup/Example").listFiles()[0];
        BackupManager.showRestoreDialog(activity);
        assertArrayEquals(new String[] {"Example"}, items());
        // The first choice picks Example and the second picks its only backup.
        choose(0);
        choose(0);
        // The suggested name drops the colons and the suffix, so "Example 2020-01-02
        // 03:04:05.palisade" gives "Example 2020-01-02 030405".
        viewAndImport(backup.getName().replace(":", "").replace(".palisade", ""), example);
        // After the import the backup no longer exists at its old path.
        assertFalse(backup.exists());
        assertArrayEquals(new String[] {"Example", "Imported"}, DatabaseManager.listDatabaseNames());
    }

    /** One of two local backups is deleted, the other restored over the database. */
    @Test
    public void localBackupDeleteAndRestore() throws Exception {
        File example = makeExample();
        byte[] saved = Files.readAllBytes(example.toPath());
        BackupManager.exportBackup(activity, "Example");
        BackupManager.exportBackup(activity, "Example");
        settle();
        Files.write(example.toPath(), new byte[] {1, 2, 3});
        File backups = new File(DatabaseManager.getDatabaseFolder(), "backup/Example");
        BackupManager.showRestoreDialog(activity);
        choose(0);
        AlertDialog chooser = latest();
        assertEquals(2, items().length);
        // The row text is only the stamp, so the file that stays is "Example " plus that stamp
        // plus the suffix.
        String kept = items()[1];
        // The delete button on a row asks for a confirm, which clickPositive gives.
        row(chooser, 0).findViewById(R.id.button_delete).performClick();
        clickPositive();
        assertArrayEquals(new String[] {"Example " + kept + ".palisade"}, backups.list());
        // The chooser is still open, and its row 0 is now the remaining backup.
        shadowOf(chooser.getListView()).performItemClick(0);
        // Option 2 is Restore in the View, Import, Restore list.
        choose(2);
        clickPositive();
        assertArrayEquals(saved, Files.readAllBytes(example.toPath()));
        assertEquals(activity.getString(R.string.restore_done), message());
    }

    /** A picked file is viewed read-only and imported under a new name. */
    @Test
    public void externalFileViewAndImport() throws Exception {
        File example = makeExample();
        File picked = new File(activity.getCacheDir(), "Example 2020-01-02 03:04:05.palisade");
        Files.copy(example.toPath(), picked.toPath());
        BackupManager.importBackupFile(activity);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // receiveResult hands the picked file back to the activity as the chooser's result.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        // The title is the file name without the suffix.
        assertEquals("Example 2020-01-02 03:04:05", title());
        viewAndImport("Example 2020-01-02 030405", example);
    }

    /** A picked content Uri is restored over its database after a confirm; a name that is only a stamp gets the options too. */
    @Test
    public void externalFileRestore() throws Exception {
        // Names that are only a date, in either form, still get the file options and are titled
        // with the whole name.
        for (String name : new String[] {"311299", "2031-04-15 08:30:00"}) {
            assertTrue(BackupManager.handleImportResult(activity, 10, new Intent().setData(Uri.fromFile(new File(name + ".palisade")))));
            assertEquals(name, title());
        }
        File example = makeExample();
        byte[] saved = Files.readAllBytes(example.toPath());
        Files.write(example.toPath(), new byte[] {1, 2, 3});
        // The last path segment decodes to "Example 2020-01-02 03:04:05.palisade", and the restore
        // targets the database named before the stamp.
        Uri uri = Uri.parse("content://com.example.files/Example%202020-01-02%2003%3A04%3A05.palisade");
        // The content resolver serves the saved bytes for this Uri, so the restore reads through
        // it and not through a file path.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(saved));
        assertTrue(BackupManager.handleImportResult(activity, 10, new Intent().setData(uri)));
        choose(2);
        assertEquals("Example", title());
        clickPositive();
        assertArrayEquals(saved, Files.readAllBytes(example.toPath()));
        assertEquals(activity.getString(R.string.restore_done), message());
    }

    /** Missing storage permission is asked for, after an explanation when one is due. */
    @Test
    public void storagePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(PermissionHelper.isStoragePermissionGranted());
        PermissionHelper.requestStoragePermission(activity);
        // With no rationale due, the request goes out at once.
        assertRequested();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionHelper.requestStoragePermission(activity);
        // With a rationale due, an explanation comes first, and its OK sends the same request.
        assertEquals(activity.getString(R.string.storage_permission_explain), message());
        clickPositive();
        assertRequested();
    }

    /** The refusing licence check shows Buy or Retry, and the list, menu and add button stay locked. */
    @Test
    public void licenceGateHolds() throws Exception {
        makeExample();
        // refreshData brings up the unlicensed dialog here instead of filling the list.
        activity.refreshData();
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), title());
        // No cards, even though the example file exists.
        assertEquals(0, list().getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_dialog_autologout);
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), title());
        activity.findViewById(R.id.fab).performClick();
        settle();
        // Both the auto-logout menu item and the add button only bring the unlicensed dialog back.
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), title());
        // handleResponse is called directly with these arguments, and its answer is the retry
        // text.
        activity.emptyStateView.handleResponse(activity, "", 291, null);
        assertEquals(activity.getString(R.string.unlicensed_dialog_retry_body), message());
        clickPositive();
        settle();
        assertEquals("Buy", latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickPositive();
        // Buy starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.refreshData();
        // The negative button on the next unlicensed dialog finishes the activity.
        clickNegative();
        assertTrue(activity.isFinishing());
    }

    /** A .palisade file sent by another app opens read-only after its password. */
    @Test
    public void openFileFromAnotherApp() throws Exception {
        File example = makeExample();
        // An ACTION_VIEW intent with a file Uri, as another app would send it.
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(example))).setup().get();
        settle();
        assertEquals("Example", title());
        enter("password");
        assertEquals(CategoryActivity.class.getName(),
                shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        // A file opened this way is read-only.
        assertTrue(App.getSessionManager().isReadOnly());
        assertEquals(6, App.getSessionManager().getRootGroup().size());
    }

    /** A change is saved through RobustFileSavingService, reopens the same, and the old file is kept. */
    @Test
    public void saveKeepsContentAndPreviousFile() throws Exception {
        File example = makeExample();
        byte[] previous = Files.readAllBytes(example.toPath());
        DatabaseManager session = App.getSessionManager();
        session.openFile(example, new SecureString("password"), AccessMode.READ_WRITE);
        // Category 2 is Accounts. The new record Phone gets one text field, PIN with value 0000.
        Group record = session.getCategoryAt(2).add(new SecureString("Phone"));
        record.addTextEntry(new SecureString("PIN"), new SecureString("0000"));
        // The dump is taken before saving, to compare with what reopening the file reads.
        String content = dump(session.getRootGroup());
        session.save();
        session.closeWithPrompt(activity);
        // peek leaves the service intent in place for settle to run.
        assertEquals(RobustFileSavingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        settle();
        assertFalse(session.hasDatabase());
        // The bytes from before the save are kept at backupsave/Example/Example.palisade.
        assertArrayEquals(previous, Files.readAllBytes(
                new File(DatabaseManager.getDatabaseFolder(), "backupsave/Example/Example.palisade").toPath()));
        session.openFile(example, new SecureString("password"), AccessMode.READ_ONLY);
        assertEquals(content, dump(session.getRootGroup()));
        // A text field's type is 0, hence "0PIN" in the dump.
        assertTrue(content.contains("Accounts/Phone/0PIN=0000"));
    }

    /** View (read-only) from the file options, then Import under a new name. */
    private void viewAndImport(String suggestedName, File source) throws Exception {
        AlertDialog options = latest();
        assertArrayEquals(new String[] {"View", "Import", "Restore"}, items());
        choose(0);
        enter("password");
        assertStarted(CategoryActivity.class);
        assertTrue(App.getSessionManager().isReadOnly());
        // The options dialog is still open under the view flow, so its Import row is clicked on it
        // directly.
        shadowOf(options.getListView()).performItemClick(1);
        assertEquals(activity.getString(R.string.enter_database_name), title());
        assertEquals(suggestedName, input());
        enter("Imported");
        assertArrayEquals(Files.readAllBytes(source.toPath()),
                Files.readAllBytes(DatabaseManager.getDatabaseFile("Imported").toPath()));
        assertEquals(activity.getString(R.string.import_done), message());
    }

    private String[] cards() {
        DatabaseAdapter adapter = (DatabaseAdapter) list().getAdapter();
        // The adapter is refilled from disk on each call, so the cards include files made after
        // the screen started.
        adapter.setTitles(DatabaseManager.listDatabaseNames());
        adapter.notifyDataSetChanged();
        // Measuring and laying out at 1080 by 1920 makes the list create its card views.
        // getChildCount counts only the cards laid out.
        list().measure(0, 0);
        list().layout(0, 0, 1080, 1920);
        String[] titles = new String[list().getChildCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((TextView) card(i).findViewById(R.id.title)).getText().toString();
        return titles;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.database_recycler_view);
    }

    private android.view.View card(int position) {
        return list().getChildAt(position);
    }

    private android.view.View row(AlertDialog dialog, int position) {
        // Builds a new row view from the adapter rather than using the one on screen. Its buttons
        // still reach the adapter's listeners.
        return dialog.getListView().getAdapter().getView(position, null, dialog.getListView());
    }

    private static AlertDialog showing() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing())
                return (AlertDialog) shown.get(i);
        return null;
    }

    private static String input() {
        return ((EditText) latest().findViewById(R.id.input)).getText().toString();
    }

    private void clickNegative() {
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
    }

    private void type(AlertDialog input, String text) {
        ((EditText) input.findViewById(R.id.input)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private String refused(AlertDialog input, String text) {
        type(input, text);
        // Reads the error's message, closes it, and checks that the input dialog stayed open for
        // another try.
        String refusal = message();
        latest().dismiss();
        assertTrue(input.isShowing());
        return refusal;
    }

    private void assertStarted(Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private void assertRequested() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    private static String dump(EntryStore store) {
        StringBuilder text = new StringBuilder();
        for (int c = 0; c < store.size(); c++) {
            Folder category = store.getEntry(c);
            for (int r = 0; r < category.count(); r++) {
                Group record = category.getItem(r);
                for (int f = 0; f < record.getEntryCount(); f++) {
                    Field field = record.getEntry(f);
                    // One line per field: category/record/, then type, key, '=' and the text
                    // value, the year for a date, or nothing for other types, such as
                    // "Accounts/Phone/0PIN=0000".
                    text.append(category.getName()).append('/').append(record.getName()).append('/')
                            .append(field.getType()).append(field.getKey()).append('=')
                            .append(field instanceof TextField ? ((TextField) field).getValue()
                                    : field instanceof DateField ? ((DateField) field).getDate().year : "").append('\n');
                }
            }
        }
        return text.toString();
    }
}
