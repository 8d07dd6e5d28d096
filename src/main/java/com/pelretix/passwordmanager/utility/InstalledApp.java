/*
 * Represents an app package for display: its package name, a label and an icon. These come either
 * from the caller or from a PackageManager lookup, which falls back to the given text and no icon
 * when the package is not installed. Instances sort by label, with the package name breaking ties,
 * and compare equal by package name. bindView fills a list row with the package name and icon.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;

import java.text.Collator;

public class InstalledApp implements Comparable {
    final String packageName;
    final String label;
    final Drawable icon;

    public InstalledApp(String packageName, CharSequence label, Drawable icon) {
        this.packageName = packageName;
        // label must be non-null, since toString() is called on it.
        this.label = label.toString();
        this.icon = icon;
    }

    public InstalledApp(String packageName, String text) {
        this.packageName = packageName;
        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            // A missing package is not an error; the fallback branch below uses the caller's text
            // and no icon.
            info = null;
        }
        if (info != null) {
            icon = info.applicationInfo.loadIcon(pm);
            label = info.applicationInfo.loadLabel(pm).toString();
        } else {
            icon = null;
            label = text;
        }
    }

    public int compareLabel(InstalledApp rhs) {
        Collator collator = Collator.getInstance();
        // PRIMARY strength ignores case and accent differences, so "Mail" and "mail" compare equal
        // and the package names decide the order.
        collator.setStrength(Collator.PRIMARY);
        int result = collator.compare(label, rhs.label);
        if (result == 0) {
            return collator.compare(packageName, rhs.packageName);
        }
        return result;
    }

    public Intent getLaunchIntent(BaseActivity baseActivity) {
        PackageManager pm = baseActivity.getPackageManager();
        // PackageManager returns null when the package has no launchable activity or is not
        // installed.
        return pm.getLaunchIntentForPackage(packageName);
    }

    public String getPackageName() { return packageName; }

    public void bindView(BaseActivity baseActivity, View view) {
        TextView textView = (TextView) view.findViewById(android.R.id.text2);
        // The second text line shows the package name, not the label.
        textView.setText(packageName);
        ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
        // A null icon, meaning the package was not found, shows the broken-link drawable.
        icon.setImageDrawable(this.icon == null ? App.getDrawable(baseActivity, R.drawable.broken_link_black_32) : this.icon);
    }

    public String getLabel() { return label; }

    public Drawable getIcon() {return icon;}

    @Override
    public int compareTo(Object obj) {
        return compareLabel((InstalledApp)obj);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof InstalledApp) {
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.PRIMARY);
            // Uses the same primary-strength Collator, so package names that differ only in case
            // count as equal.
            result = collator.equals(packageName, ((InstalledApp) obj).packageName);
        }
        return result;

    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
