/*
 * Background task for the app picker: doWork builds InstalledAppList's cache, then onPostExecute
 * shows the picker dialog from that cache with the saved activity, title and callback.
 */
package com.pelretix.passwordmanager.utility;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.task.BackgroundTask;

final class InstalledAppListTask extends BackgroundTask {
    final BaseActivity activity;
    final String title;
    final AppSelectCallback callback;

    InstalledAppListTask(String name, BaseActivity activity, String title, AppSelectCallback callback) {
        super(name);
        
        this.activity = activity;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute() {
        // getInstance returns the list built in doWork, so no package scan happens here.
        InstalledAppList.getInstance().showChooserDialog(activity, title, callback);
    }

    @Override
    public void doWork() {
        // Builds the app list off the UI thread so the dialog can show it right away
        InstalledAppList.getInstance();
    }

    @Override
    public void onCancelled() {

    }
}
