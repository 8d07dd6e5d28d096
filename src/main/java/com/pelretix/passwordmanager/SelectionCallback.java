package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.AppSelectListener2;
import com.pelretix.passwordmanager.utility.InstalledApp;

/**
 * Stores the installed app chosen in showEditDialog's app picker on the field, then refreshes and
 * saves.
 */
class SelectionCallback implements AppSelectListener2 {
    final RecordActivity activity;
    final Field entry;

    SelectionCallback(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onAppSelected(InstalledApp item) {
        this.entry.setData(item);
        this.activity.refreshRecord();
    }
}
