/*
 * Adapter for radio-choice dialogs built on the select_dialog_singlechoice row layout; the keys
 * array sets the item count and getItem, and getView then writes the label at the same position
 * into text1.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class SingleChoiceAdapter extends ArrayAdapter {
    final CharSequence[] labels;

    SingleChoiceAdapter(Context context, int resource, int textViewResourceId, CharSequence[] keys, CharSequence[] labels) {
        super(context, resource, textViewResourceId, keys);
        this.labels = labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // labels[position] throws if labels is shorter than keys; Dialogs passes one array as
        // both.
        text.setText(labels[position]);
        return view;
    }
}
