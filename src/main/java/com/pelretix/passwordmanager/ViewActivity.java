/*
 * Opens for a view intent and hands its data URI to the session manager's viewBackup. The
 * wasPaused flag makes the screen close itself the first time it returns to the foreground after
 * any pause.
 */
package com.pelretix.passwordmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

public class ViewActivity extends BaseActivity {
    boolean wasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // Only an ACTION_VIEW intent with a non-null data URI starts viewBackup. Any other launch
        // just shows the layout.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null)
                App.getSessionManager().viewBackup(this, uri);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation keeps the screen, because wasPaused is still false.
        // Every resume after a pause finishes it.
        if (this.wasPaused)
            finish();
    }
}
