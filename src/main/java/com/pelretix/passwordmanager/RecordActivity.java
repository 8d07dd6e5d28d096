/*
 * Shows one record of the open database as a list of fields and handles edits to it. Adding goes
 * from runAction or runActionForText to a promptAdd method, then to a dialog whose callback finds
 * the record again by groupId and recordId and adds to it. Renaming, deleting and editing go
 * through showFieldMenu and showEditDialog to callbacks that hold the group or the Field itself.
 * The shown callbacks finish in refreshRecord, which redraws the list and saves the session.
 * onPause and onResume compare the session instance id taken in onCreate, and close the screen
 * when the session was replaced, timed out or has no database.
 */
package com.pelretix.passwordmanager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.database.field.CustomField;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.EmailField;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.FieldTemplates;
import com.pelretix.passwordmanager.database.field.FieldTypes;
import com.pelretix.passwordmanager.database.field.PasswordField;
import com.pelretix.passwordmanager.database.field.PhoneField;
import com.pelretix.passwordmanager.database.field.TextField;
import com.pelretix.passwordmanager.database.field.WebsiteField;
import com.pelretix.passwordmanager.utility.DatePickers;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.InstalledAppList;
import com.pelretix.passwordmanager.utility.SecureString;
import com.pelretix.passwordmanager.views.ButtonBarController;
import com.pelretix.passwordmanager.views.FieldAdapter;

import java.lang.reflect.Method;

public class RecordActivity extends BaseActivity {
    /**
     * Key of the nested bundle that launch stores in the intent extras. onCreate reads the two ids
     * from inside it.
     */
    private static final String BUNDLE_INFO = "Bundle";
    /**
     * Keys for the group and record ids. They are used both inside the launch bundle and directly
     * in saved instance state.
     */
    private static final String DATA_GROUP_ID = "A";
    private static final String DATA_RECORD_ID = "B";

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Package-visible so the listener and callback classes in this package can reach the adapter,
     * the popup helper and the button bar listener.
     */
    FieldAdapter adapter;
    private FieldTemplates templateStore;
    ButtonBarController popupHelper;
    /**
     * Created only in the branch of onCreate where the record was found. FieldMenuClickListener
     * and RecordItemListener both read it.
     */
    RecordViewCallback buttonBarListener;

    /**
     * Both ids stay -1 when neither saved state nor the launch bundle supplies them. They are
     * passed unchanged to getEntryAt.
     */
    int groupId = -1;
    int recordId = -1;
    /**
     * Replaced in onCreate by the session's read-only flag. When true, the add button is hidden
     * and the options menu is neither created nor handled.
     */
    private boolean readOnly = true;
    /**
     * Instance id from the session manager, taken in onCreate. onPause and onResume compare it with
     * the current value to see whether the session has changed since this screen opened.
     */
    private long instanceId = 0;

    /**
     * Puts both ids into a nested bundle under BUNDLE_INFO, matching the lookup in onCreate. For
     * example, launch(a, 3, 7) gives extras {Bundle: {A: 3, B: 7}}.
     */
    public static void launch(Activity activity, int groupId, int recordId) {
        Intent intent = new Intent(activity, RecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_GROUP_ID, groupId);
        bundle.putInt(DATA_RECORD_ID, recordId);
        intent.putExtra(BUNDLE_INFO, bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor that fits the field at index i of the given group. Text types get a dialog
     * prefilled with the current value, a date field gets a picker preset to its date, and a
     * custom field gets the app picker. A field of any other type opens nothing. Each callback is
     * given the Field object, so it writes to that field directly.
     */
    void showEditDialog(Context context, Group entry, int i) {
        Field item = entry.getEntry(i);
        String editName = item.getKey().toString();
        // An empty key falls back to the type's label as the dialog title, so an unnamed field
        // still gets a readable heading.
        if (editName == null || editName.length() == 0)
            editName = FieldTypes.getLabel(item.getType());

        // Inside the TextField branch the more specific types are tried first. Any TextField that
        // matches none of them gets the multiline editor with UpdateSecretCallback.
        if (item instanceof TextField) {
            String updateText = context.getString(R.string.action_update);
            if (item instanceof PasswordField)
                Dialogs.showPasswordInputWithText(context, editName, updateText,
                        ((PasswordField) item).getValue().toString(),
                        new RecordUpdateListener(this, item));
            else if (item instanceof EmailField)
                Dialogs.showEmailInput(context, editName, updateText,
                        ((EmailField) item).getValue().toString(),
                        new RecordCommitListener(this, item));
            else if (item instanceof WebsiteField)
                Dialogs.showWebsiteInput(context, editName, updateText,
                        ((WebsiteField) item).getValue().toString(),
                        new UpdateFieldCallback(this, item));
            else if (item instanceof PhoneField)
                Dialogs.showPhoneInput(context, editName, updateText,
                        ((PhoneField) item).getValue().toString(),
                        new UpdateNoteCallback(this, item));
            else
                Dialogs.showMultilineInputWithText(context, editName, updateText,
                        ((TextField) item).getValue().toString(),
                        new UpdateSecretCallback(this, item));
        } else if (item instanceof DateField) {
            // The picker starts at the stored date, and RecordDateSetListener writes the chosen
            // date back into the same field.
            DatePickers.showDatePicker(((DateField) item).getDate(), context, new RecordDateSetListener(this, item));
        } else if (item instanceof CustomField) {
            // Custom fields store an app choice, so editing one opens the installed-app picker
            // instead of a text dialog.
            InstalledAppList.showAppPicker(this, editName, new SelectionCallback(this, item));
        }
    }

    /**
     * Copies the value of field i to the system clipboard as plain text and shows a short toast.
     * Text fields give their value and date fields give the toString of their date. Any other
     * field, a missing record or an empty string copies nothing and shows no toast.
     */
    void copyToClipboard(int i) {
        Group entry = App.getSessionManager().getEntryAt(groupId, recordId);
        if (entry != null) {
            Field item = entry.getEntry(i);

            String str = null;
            if (item instanceof TextField)
                str = ((TextField) item).getValue().toString();
            else if (item instanceof DateField)
                str = ((DateField) item).getDate().toString();

            if (str != null && str.length() > 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", str);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.clipboard_copied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes any open popup, then offers four actions for the field at position, titled with its
     * key. The order of the array fixes the which values 0 to 3 that FieldMenuClickListener tests.
     */
    final void showFieldMenu(int position) {
        closePopups();

        Group entry = App.getSessionManager().getEntryAt(groupId, recordId);
        if (entry != null) {
            CharSequence[] cs = new CharSequence[]{getString(R.string.fieldButton_delete),
                    getString(R.string.fieldButton_name),
                    getString(R.string.fieldButton_contents),
                    getString(R.string.fieldButton_move)};
            String mDescription = entry.getEntry(position).getKey().toString();
            // The activity is passed both as the owner and as the Context used for the follow-up
            // dialogs.
            FieldMenuClickListener listener = new FieldMenuClickListener(this, this, entry, position);
            Dialogs.showChoiceDialog(this, mDescription, cs, listener);
        }
    }

    /**
     * Called by the add, rename, delete and update callbacks after they change the record. It
     * redraws every row, because fields may have been added, removed or changed, and then saves
     * the whole session.
     */
    final void refreshRecord() {
        adapter.notifyDataSetChanged();
        App.getSessionManager().save();
    }

    /**
     * Maps a field type code to its add prompt: 0 text, 1 password, 2 email, 3 website, 4 phone, 5
     * date, 6 app link. Any other code does nothing. The title passed on is the type's label.
     */
    public void runAction(byte type, SecureString value) {
        String name = FieldTypes.getLabel(type);
        if (type == 0)
            promptAddText(value, name);
        else if (type == 1)
            promptAddPassword(value, name);
        else if (type == 2)
            promptAddEmail(value, name);
        else if (type == 3)
            promptAddWebsite(value, name);
        else if (type == 4)
            promptAddPhone(value, name);
        else if (type == 5)
            promptAddDate(value, name);
        else if (type == 6)
            promptAddAppLink(value, name);
    }

    /**
     * Uses the same dispatch as runAction but starts from plain text. The text is wrapped as the
     * SecureString value and also used as the title, which falls back to the type's label when the
     * text is null or empty. For example, runActionForText((byte) 1, "Bank") opens the password
     * prompt titled Bank.
     */
    public void runActionForText(byte type, String value) {
        SecureString secured = SecureString.of(value);

        String name;
        if (value == null || value.length() == 0)
            name = FieldTypes.getLabel(type);
        else
            name = value;

        if (type == 0)
            promptAddText(secured, name);
        else if (type == 1)
            promptAddPassword(secured, name);
        else if (type == 2)
            promptAddEmail(secured, name);
        else if (type == 3)
            promptAddWebsite(secured, name);
        else if (type == 4)
            promptAddPhone(secured, name);
        else if (type == 5)
            promptAddDate(secured, name);
        else if (type == 6)
            promptAddAppLink(secured, name);
    }

    /**
     * The value is not shown in the dialog. It is handed to the callback, which passes it with the
     * typed text to the matching add method on the group.
     */
    public void promptAddText(SecureString value, String name) {
        Dialogs.showMultilineInput(this, name, getString(R.string.action_add), new AddTextCallback(this, value));
    }

    /**
     * Asks for a field name, prefilled with name, using the recycler view's context. The type
     * travels in RecordFieldListener until the name is entered.
     */
    public void promptFieldName(byte type, String name) {
        Dialogs.showInputDialog(recyclerView.getContext(), getString(R.string.field_name),
                getString(R.string.action_next),
                name,
                new RecordFieldListener(this, type));
    }

    /**
     * Password values use the prompt dialog rather than a plain input. The typed text reaches
     * AddNameCallback, which adds a password entry.
     */
    public void promptAddPassword(SecureString value, String name) {
        Dialogs.showPromptDialog(this, name, getString(R.string.action_add), new AddNameCallback(this, value));
    }

    public void promptAddEmail(SecureString value, String name) {
        // The email, website and phone prompts use the same dialogs as editing, but pass no
        // current value.
        Dialogs.showEmailInput(this, name, getString(R.string.action_add), null, new AddSecretCallback(this, value));
    }

    public void promptAddWebsite(SecureString value, String name) {
        Dialogs.showWebsiteInput(this, name, getString(R.string.action_add), null, new AddLinkCallback(this, value));
    }

    public void promptAddPhone(SecureString value, String name) {
        Dialogs.showPhoneInput(this, name, getString(R.string.action_add), null, new AddNumberCallback(this, value));
    }

    /**
     * The date prompt does not use name. The picker opens without a preset date, and
     * AddDateListener is built with the value.
     */
    public void promptAddDate(SecureString value, String name) {
        DatePickers.showDatePicker(this, new AddDateListener(this, value));
    }

    public void promptAddAppLink(SecureString value, String name) {
        // An app link is chosen from the installed-app picker, titled with name.
        InstalledAppList.showAppPicker(this, name, new RecordSelectionListener(this, value));
    }

    /**
     * Finishes unless the activity is already destroyed or already finishing. isDestroyed exists
     * only from API 17 (JELLY_BEAN_MR1), so older versions check only isFinishing.
     */
    public void finishSafely() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;

        if (!isFinishing())
            finish();
    }

    /**
     * Opens the field-type picker, whose choice goes to RecordByteCallback. It also requests the
     * help dialog with the field help title and message.
     */
    public void showHelp() {
        FieldTypes.showTypePicker(this, new RecordByteCallback(this));
        Dialogs.showHelpDialog(this,
                getString(R.string.field_help_title),
                getString(R.string.field_help_message),
                2);
    }

    /**
     * Offers the templates kept in the store created in onCreate. RecordResultListener receives
     * the pick.
     */
    public void showTemplates() {
        templateStore.showTemplatePicker(this, new RecordResultListener(this));
    }

    public void closePopups() {
        popupHelper.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        Bundle b = i.getExtras();

        // Saved state is read first, so after recreation the ids come from onSaveInstanceState
        // rather than the launch bundle.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getInt(DATA_GROUP_ID, -1);
            recordId = savedInstanceState.getInt(DATA_RECORD_ID, -1);
        } else if (b != null) {
            Bundle bundle = b.getBundle(BUNDLE_INFO);
            if (bundle != null) {
                groupId = bundle.getInt(DATA_GROUP_ID, -1);
                recordId = bundle.getInt(DATA_RECORD_ID, -1);
            }
        }

        this.instanceId = App.getSessionManager().getInstanceId();
        // The read-only flag is read once and fixed for this screen's life. The same value
        // configures the adapter.
        this.readOnly = App.getSessionManager().isReadOnly();

        setContentView(R.layout.record_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new RecordActionClickListener(this));

        android.support.v7.app.ActionBar ab = getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);

        if (this.readOnly)
            fab.setVisibility(View.GONE);

        // With no record at these ids the screen finishes. The adapter, recycler view, template
        // store, popup helper and button bar listener are then not created.
        Group entry = App.getSessionManager().getEntryAt(this.groupId, this.recordId);
        if (entry == null)
            finish();
        else {
            setTitle(entry.getName().toString());

            layoutManager = new LinearLayoutManager(this);
            adapter = new FieldAdapter(this.readOnly);
            adapter.setItems(entry);
            // RecordItemListener sends row taps and the menu and copy buttons back to this
            // activity.
            adapter.setListener(new RecordItemListener(this));

            recyclerView = (RecyclerView) findViewById(R.id.record_recycler_view);
            assert recyclerView != null;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // The template store is saved again on every pause.
            templateStore = new FieldTemplates(this);

            popupHelper = new ButtonBarController(this);
            buttonBarListener = new RecordViewCallback(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In read-only mode no menu is created, so templates and clipboard clearing are
        // unavailable.
        if (this.readOnly)
            return false;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_record_activity, menu);

        MenuItem item = menu.findItem(R.id.menu_templates);
        if (item != null) {
            // Both icons are built with VectorDrawableCompat so the vector resources load through
            // the support library.
            item.setIcon(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.ic_playlist_add_white_32dp, getTheme()));
        }

        item = menu.findItem(R.id.menu_clear_clipboard);
        if (item != null) {
            item.setIcon(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.clear_clipboard_32, getTheme()));
        }

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its item icons
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // Only the support library's MenuBuilder is handled, by calling its non-public
            // setOptionalIconsVisible through reflection. A missing method is logged and ignored.
            // Any other reflection failure is rethrown as a RuntimeException.
            final String menuName = menu.getClass().getSimpleName();
            if (menuName.equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException nsme) {
                    Log.e("", "onMenuOpened", nsme);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In read-only mode no item is handled here, home included. Returning false reports the
        // selection as unhandled.
        if (this.readOnly)
            return false;

        // Any open popup is closed before a menu item is acted on.
        closePopups();

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.menu_clear_clipboard: {
                // Clear clipboard

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // The clipboard counts as holding text when the first item of a plain-text clip is
                // non-empty, or when the clip has any other MIME type. For example, an empty
                // plain-text clip skips the dialog, while an image clip still shows it.
                boolean hasClip = clipboard.hasPrimaryClip();
                boolean hasText = false;
                if (hasClip) {
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipDescription description = clip.getDescription();
                    if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        CharSequence text = clip.getItemAt(0).getText();
                        if (text.length() != 0)
                            hasText = true;
                    } else
                        hasText = hasClip;
                }

                // Clearing is left to ClipboardClearTask, which is given the same
                // ClipboardManager. The item reports handled whether or not the dialog appears.
                if (hasText) {
                    Dialogs.showDontShowAgain(this,
                            getString(R.string.clipboard_clear_title),
                            getString(R.string.clipboard_clear_message),
                            getString(R.string.clipboard_clear_okButton),
                            4,
                            new ClipboardClearTask(this, clipboard));
                }
                return true;
            }
            case R.id.menu_templates:
                showTemplates();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Templates are saved before the checks below, so they are kept even when the screen then
        // finishes.
        this.templateStore.saveTemplates(this);

        // The checks stop at the first match: a replaced session, an activity already finishing,
        // then lockIfTimedOut. lockIfTimedOut is therefore not called in the first two cases.
        if (this.instanceId != App.getSessionManager().getInstanceId()) {
            // Session has changed since we opened, finish
            finishSafely();
        } else if (this.isFinishing()) {
            finishSafely();
        } else if (App.getSessionManager().lockIfTimedOut(this)) {
            // Session has timed out
            finishSafely();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DatabaseManager sessionManager = App.getSessionManager();
        // With no database loaded, the activity finishes at once. A changed instance id finishes it
        // through the guarded path.
        if (sessionManager.hasDatabase()) {
            // When the loaded session still has the same instance id, cancelLogout is called with
            // this activity.
            if (this.instanceId != sessionManager.getInstanceId())
                finishSafely();
            else
                sessionManager.cancelLogout(this);
        } else
            finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The ids are stored under the keys onCreate reads first, so the same record reopens after
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putInt(DATA_GROUP_ID, groupId);
        outState.putInt(DATA_RECORD_ID, recordId);
    }
}
