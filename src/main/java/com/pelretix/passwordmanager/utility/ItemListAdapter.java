/*
 * Array adapter for plain list dialogs: keys decide the item count and getItem, while each row's
 * text1 is overwritten with the label at the same index, so labels must be at least as long as
 * keys.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ItemListAdapter extends ArrayAdapter {
    final CharSequence[] labels;

    ItemListAdapter(Context context, int resource, int textViewResourceId, CharSequence[] keys, CharSequence[] labels) {
        super(context, resource, textViewResourceId, keys);
        this.labels = labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(labels[position]);
        return view;
    }
}
