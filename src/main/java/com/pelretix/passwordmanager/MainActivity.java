/*
 * Shows the list of database names and runs a first-run welcome sequence. Each onResume, and each
 * manual or swipe refresh, goes through refreshData. That method first consults the LicenseChecker
 * and storage permission, then reloads names from DatabaseManager into the adapter. With no
 * databases and no open dialog, it starts the welcome dialogs once per activity instance. The
 * welcome steps are separate methods, each showing one dialog with its own listener object. Menu
 * items are handled here unless checkStoredKeyB consumes them first.
 */
package com.pelretix.passwordmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelretix.passwordmanager.database.BackupManager;
import com.pelretix.passwordmanager.database.DatabaseAdapter;
import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.ResultCallback;
import com.pelretix.passwordmanager.task.DialogStyle;
import com.pelretix.passwordmanager.task.ProgressDialogController;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.views.LicenseChecker;

import java.util.ArrayList;

/**
 * The initial screen of the app that lets you load the database.
 */
public class MainActivity extends BaseActivity {
    /**
     * Created only in onCreate when the recycler view exists. refreshData and
     * onOptionsItemSelected use it without a null check, so they rely on that having happened.
     */
    LicenseChecker emptyStateView;
    /**
     * adapter that manages the list of database names
     */
    private DatabaseAdapter databaseAdapter;
    /**
     * Built once with this activity; the same listener instance is kept for the activity's
     * lifetime.
     */
    final ResultCallback databaseListener = new MainActivityPullListener(this);
    /**
     * Stays null when the layout has no swipe view, so every use checks it first.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * welcome message has been shown
     */
    boolean welcomeShown = false;
    /**
     * Recycler view
     */
    private RecyclerView recyclerView;
    /**
     * a LinearLayoutManager is used here, this will layout the elements in a similar fashion
     * to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
     * elements are laid out.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Show a series of welcome dialogs to the user
     */
    private void showWelcomeIntro() {
        // first one
        Dialogs.showMessageWithButton(this, this.getString(R.string.welcome), this
                .getString(R.string.action_next), this.getString(R.string.welcome_message_1), new MainActivityLoadListener(this));
    }

    /**
     * Second welcome message
     */
    final void showWelcomeSecond() {
        // The second welcome dialog gets its own listener object, bound to this activity.
        Dialogs.showMessageWithButton(this, this.getString(R.string.welcome),
                this.getString(R.string.action_next), this.getString(R.string.welcome_message_2), new MainActivityRefreshCallback(this));
    }

    /**
     * Show welcome example dialog
     */
    final void showWelcomeExample() {
        // Shows a yes/no confirm dialog asking about the example, with its answer handled by the
        // callbacks object.
        Dialogs.showConfirm(this, this.getString(R.string.welcome),
                this.getString(R.string.welcome_example_ask), new MainActivityCallbacks(this));
    }

    /**
     * Open the sample database
     */

    final void openDatabase() {

        // The task is given this activity and the label "OpenDatabase". It runs behind a
        // spinner-style progress dialog with the please-wait text.
        WelcomeFileTask task = new WelcomeFileTask(this,
                "OpenDatabase");
        ProgressDialogController dialog = new ProgressDialogController(DialogStyle.Spinner,
                App.getInstance().getString(R.string.progress_please_wait), 0, 0, false);
        task.execute(dialog);
    }

    /**
     * show welcome start dialog
     */
    final void showWelcomeStart() {
        Dialogs.showMessageWithButton(this, this.getString(R.string.welcome),
                this.getString(R.string.action_next), this.getString(R.string.welcome_get_started), new MainActivityOpenListener(this));
    }

    /**
     * Show entry menu here
     * @param entryName
     */
    public void showEntryMenu(String entryName) {
        // Capacity 4 fits every case: three options always, plus restore only when
        // BackupManager.hasBackups finds backups for this name. The list order is the order the
        // choices appear in the dialog.
        ArrayList options = new ArrayList(4);
        options.add(getString(R.string.action_delete));
        options.add(getString(R.string.action_copy));
        options.add(getString(R.string.action_backup));
        if (BackupManager.hasBackups(entryName))
            options.add(getString(R.string.action_restore));
        Dialogs.showChoiceDialog(this, entryName, (CharSequence[]) options.toArray(new CharSequence[options.size()]), new MainActivityOptionsListener(this, entryName));
    }

    /**
     * Refresh the list of databases
     */
    public void refreshData() {
        // When checkLicense returns true, only the refresh spinner is stopped and nothing is
        // loaded.
        if (emptyStateView.checkLicense(this)) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // When checkStoredKeyA returns true, the reload is skipped, but control still reaches the
        // spinner reset below.
        if (!emptyStateView.checkStoredKeyA(this)) {
            // Without storage permission, it only asks for it, and the list is not reloaded on
            // this pass.
            if (!PermissionHelper.isStoragePermissionGranted()) {
                // Ask for permission
                PermissionHelper.requestStoragePermission(this);
            } else if (databaseAdapter != null) {
                // Update the database name list
                databaseAdapter.setTitles(DatabaseManager.listDatabaseNames());
                // All rows are redrawn, since the whole title list was replaced.
                databaseAdapter.notifyDataSetChanged();
                // Show welcome message if no databases are present and this is the first run
                if (!Dialogs.hasDialogs()) {
                    // The welcome sequence starts only with zero databases, no open dialog and the
                    // flag unset. The flag is an instance field, so it resets when the activity is
                    // recreated.
                    if (databaseAdapter.getItemCount()== 0) {
                        if (!(welcomeShown)) {
                            showWelcomeIntro();
                            welcomeShown = true;
                        }
                    }
                }
            }
        }
        // Reached on every path except the early license return, which stops the spinner itself.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Short-circuit order means handleImportResult runs only for an OK result with data. The
        // superclass gets the result when it is not OK, has no data, or is not handled as an
        // import.
        if (resultCode != RESULT_OK || data == null
                || !BackupManager.handleImportResult(this, requestCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.database_recycler_view);
        // All setup sits inside this check. Without the recycler view, databaseAdapter,
        // refreshLayout and emptyStateView all stay null.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            // use a linear layout manager
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            databaseAdapter = new DatabaseAdapter(null);
            // The adapter starts with null titles and is filled by refreshData when onResume runs.
            databaseAdapter.setListener(new MainActivityCallback(this));
            recyclerView.setAdapter(databaseAdapter);

            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            if (fab != null) {
                fab.setOnClickListener(new MainActivityClickListener(this));
            }

            // Listener for swipe refresh
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
            if (refreshLayout != null)
                refreshLayout.setOnRefreshListener(new MainActivityRefreshListener(this));
            emptyStateView = new LicenseChecker();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle button activities
        boolean result = true;
        // When checkStoredKeyB returns true, every menu item is consumed here, including ones not
        // listed below.
        if (emptyStateView.checkStoredKeyB(this))
            return true;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // The spinner is shown before refreshData, which turns it off again on each of its
                // paths.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(true);
                // Manual refresh requested
                refreshData();
                break;
            case R.id.action_dialog_autologout:
                // Show auto logout dialog
                AutoLogout.showTimeoutDialog(this);
                break;
            case R.id.action_dialog_view_backup_local:
                // Show local backups
                BackupManager.showRestoreDialog(this);
                break;
            case R.id.action_dialog_view_backup_external:
                // Show external backups and importable files
                BackupManager.importBackupFile(this);
                break;
            default:
                // Items not handled here go to the superclass, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, such as after the permission prompt or coming
        // back from another activity.
        refreshData();
        // Refresh the data
    }

}
