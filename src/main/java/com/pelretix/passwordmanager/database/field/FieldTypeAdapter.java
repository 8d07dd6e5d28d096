/*
 * Renders each row of the field type picker as the type's label with its icon on the left.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelretix.passwordmanager.RecordActivity;

final class FieldTypeAdapter extends ArrayAdapter {
	final RecordActivity activity;

	FieldTypeAdapter(Context context, int resource, int textViewResourceId, Template[] objects, RecordActivity recordActivity) {
		super(context, resource, textViewResourceId, objects);
		this.activity = recordActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// Rows index FieldTypes.types directly, which matches the adapter's items because
		// showTypePicker passes that same array.
		Template fieldType = FieldTypes.types[position];
		textView.setText(fieldType.label);
		textView.setCompoundDrawablesWithIntrinsicBounds(fieldType.getIcon(this.activity), null, null, null);
		// Ten density-independent pixels rounded to whole pixels: density 1.5 gives 15.5,
		// truncated to 15.
		textView.setCompoundDrawablePadding((int) (this.activity.getResources().getDisplayMetrics().density * 10.0f + .5f));
		return view;
	}
}
