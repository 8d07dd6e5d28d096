/*
 * Array adapter for the database list of showBackupSelectDialog. getView adds nothing to the base
 * class, which shows each string in the text view with id text1 of the given layout.
 */
package com.pelretix.passwordmanager.database;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class SelectDialogAdapter extends ArrayAdapter<String> {
    SelectDialogAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
