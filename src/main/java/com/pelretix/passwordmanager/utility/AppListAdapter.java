/*
 * Feeds InstalledAppList's apps into the picker dialog's list rows. ArrayAdapter inflates or
 * reuses the row and sets its text view from the item, then the matching InstalledApp binds the
 * rest of the row through the activity.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelretix.passwordmanager.BaseActivity;

import java.util.List;

class AppListAdapter extends ArrayAdapter {
    final InstalledAppList owner;
    final BaseActivity activity;

    AppListAdapter(InstalledAppList owner, Context context, int resource,
            int textViewResourceId, List objects, BaseActivity activity) {
        super(context, resource, textViewResourceId, objects);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must run first: it supplies the inflated or recycled row that bindView then fills in.
        View view = super.getView(position, convertView, parent);
    
        ((InstalledApp)owner.apps.get(position)).bindView(activity, view);
        
        return view;
    }
}
