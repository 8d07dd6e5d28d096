package com.pelretix.passwordmanager;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.views.ButtonBarController;
import com.pelretix.passwordmanager.views.CategoryListView;

/**
 * Lists categories for a particular database.
 */
public class CategoryActivity extends BaseActivity {
    ButtonBarController buttonBar;
    CategoryListView categoryAdapter;
    private boolean resultPending = false;
    private long instanceId = 0;

    /**
     * Finishes the activity if applicable
     */
    private void finishIfNeeded() {
        // isDestroyed exists only from API 17. On older devices only isFinishing is checked.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !this.isDestroyed()) && !this.isFinishing())
            this.finish();
    }

    /**
     * Start a specific entry activity
     *
     * @param categoryIndex
     * @param recordIndex
     */
    public void startRecord(int categoryIndex, int recordIndex) {
        RecordActivity.launch(this, categoryIndex, recordIndex);
        // Marks the coming pause as a move to a record screen, so onPause neither closes nor locks
        // the database.
        this.resultPending = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the name of the database as the title
        String filename = App.getSessionManager().getDatabaseName();
        setTitle(filename);

        // Snapshot of the session instance id. A different value later means the session changed
        // while this screen existed.
        instanceId = App.getSessionManager().getInstanceId();

        // The result is passed to the list view and also hides the add button below.
        boolean readOnly = App.getSessionManager().isReadOnly();

        // Get navigation buttons
        buttonBar = new ButtonBarController(this);

        // Load the categories into a view
        categoryAdapter = new CategoryListView(this, buttonBar,readOnly);

        // Get the add button
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new CategoryAddListener(this));

        android.support.v7.app.ActionBar ab = this.getSupportActionBar();
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(true);

        // Handle clicks outside list & buttons - de-select selected button
        View contentView = findViewById(R.id.activity_layout);
        assert contentView != null;
        contentView.setOnClickListener(new CategoryRemoveListener(this));

        // Hide the add button
        if (readOnly) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When isReadOnly returns true no menu is inflated, and onOptionsItemSelected returns
        // false.
        if (!App.getSessionManager().isReadOnly())
            getMenuInflater().inflate(R.menu.menu_category_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (App.getSessionManager().isReadOnly()) {
            return false;
        }
        // Runs before every menu action, including Home.
        categoryAdapter.onBackPressed();
        switch (item.getItemId()) {
            case R.id.menu_change_password:
                App.getSessionManager().promptChangePassword(this);
                result=true;
                break;
            case R.id.menu_sort_categories:
                categoryAdapter.showSortCategoriesDialog();
                result=true;
                break;
            case R.id.menu_rearrange:
                categoryAdapter.selectFirstCategory();
                result=true;
                break;
            case android.R.id.home:
                onBackPressed();
                result=true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A changed session takes priority. Closing or locking is considered only when no record
        // screen was opened.
        if (instanceId != App.getSessionManager().getInstanceId()) {
            // session changed since this activity was created - return to database selection
            finishIfNeeded();
        } else if (!this.resultPending) {
            if (this.isFinishing()) {
                // User has closed this activity, close the database also
                App.getSessionManager().closeWithPrompt(this);
                finishIfNeeded();
            } else {
                if (App.getSessionManager().lockIfTimedOut(this)) {
                    // return to database selection
                    finishIfNeeded();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so the next pause is treated as leaving this screen, not as opening a record.
        this.resultPending = false;
        DatabaseManager sessionManager = App.getSessionManager();
        if (sessionManager.hasDatabase()) {
            // An unchanged snapshot calls cancelLogout. A changed one finishes this screen.
            if (this.instanceId == sessionManager.getInstanceId()) {
                sessionManager.cancelLogout(this);
            } else {
                finishIfNeeded();
            }
        } else {
            // With no database in the session there is nothing to list.
            this.finish();
        }
    }
}
