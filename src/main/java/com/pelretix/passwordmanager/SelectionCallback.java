/*
 * Stores the app chosen in the app picker into an existing custom field, then refreshes the record
 * list and saves the session.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.AppSelectCallback;
import com.pelretix.passwordmanager.utility.InstalledApp;

class SelectionCallback implements AppSelectCallback {
    final RecordActivity activity;
    final Field entry;

    SelectionCallback(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onAppSelected(InstalledApp item) {
        // setData receives the picked InstalledApp object itself rather than text.
        this.entry.setData(item);
        this.activity.refreshRecord();
    }
}
