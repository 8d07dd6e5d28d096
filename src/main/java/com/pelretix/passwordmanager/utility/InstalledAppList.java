/*
 * Builds one cached, sorted list of launchable apps and shows it in a picker dialog. showAppPicker
 * starts an InstalledAppListTask that fills the cache in doWork and calls showChooserDialog in
 * onPostExecute. The list lives in a static ObjectHolder, is built once per process and is reused
 * by every later picker. The adapter and the click listener both index into the shared apps
 * vector.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.task.DialogStyle;
import com.pelretix.passwordmanager.task.ProgressDialogController;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class InstalledAppList {
    /**
     * Process-wide slot for the single built list.
     */
    private static final ObjectHolder holder = new ObjectHolder();

    Vector apps;
    
    private InstalledAppList() {
        
        Context cx = App.getInstance();
        
        apps = new Vector();
        
        PackageManager pm = cx.getPackageManager();
        
        // Every installed package is checked, so building the list can be slow. That is why the
        // task builds it before the dialog opens.
        List packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        
        Drawable defaultIcon = pm.getDefaultActivityIcon();
        
        for (Object obj: packages) {
            PackageInfo packageInfo = (PackageInfo) obj;
            
            // The app's own package is left out of the picker.
            if (cx.getPackageName().equals(packageInfo.packageName)) continue;
            
            try {
                Intent intent = pm.getLaunchIntentForPackage(packageInfo.packageName);
                
                if (intent != null) {
                    Drawable icon = pm.getActivityIcon(intent);
                    
                    // Only packages with a launch intent and a custom launcher icon are kept. An
                    // activity icon equal to the system default excludes the package.
                    if (icon != null && ! defaultIcon.equals(icon)) {
                        addApp(pm, packageInfo);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                
            }
        }
        
        // The vector is sorted in place once, so dialog rows and click indexes share one stable
        // order.
        Collections.sort(apps);
        
    }

    private void addApp(PackageManager pm, PackageInfo packageInfo) {
        String packageName = packageInfo.applicationInfo.packageName;
        Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
        CharSequence label = packageInfo.applicationInfo.loadLabel(pm);
        
        // Entries missing a label, icon or package name are dropped, not shown blank.
        if (label == null || icon == null || packageName == null) return;
        
        apps.add(new InstalledApp(packageName, label, icon));
    }

    public static void showAppPicker(BaseActivity activity, String title, AppSelectCallback listener) {
        
        InstalledAppListTask task = new InstalledAppListTask("App List", activity, title, listener);
        
        // A non-cancellable spinner with the wait message shows while the list is built.
        task.execute(new ProgressDialogController(DialogStyle.Spinner, App.getInstance().getString(R.string.progress_please_wait), 0, 0, false));
        
    }

    /**
     * Builds on the first call and caches the result, so later calls return the same list.
     */
    static InstalledAppList getInstance() {
        InstalledAppList retval = (InstalledAppList) holder.get();
        
        if (retval == null) {
            retval = new InstalledAppList();
            holder.set(retval);
        }
        
        return retval;
    }

    final void showChooserDialog(BaseActivity activity, String title, AppSelectCallback listener) {

        // apps is passed as the adapter data, so row positions match indexes into owner.apps.
        AppListAdapter adapter = new AppListAdapter(this, activity, R.layout.select_dialog_android_app, android.R.id.text1, apps, activity);
        
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                            .setTitle(title)
                            .setAdapter(adapter, new AppSelectListener(this, listener)).create();
        
        dialog.setCanceledOnTouchOutside(true);
        
        // Hands the dialog to Dialogs.track before it is shown.
        Dialogs.track(dialog);
        
        dialog.show();        
    }
}
