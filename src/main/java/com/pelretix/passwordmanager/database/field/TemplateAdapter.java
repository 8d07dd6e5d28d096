/*
 * Builds each template picker row on top of ArrayAdapter. A row shows the label, or the type name
 * in gray italic when the label is empty, along with the type icon and a remove button bound to
 * that row's position.
 */
package com.pelretix.passwordmanager.database.field;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.RecordActivity;

import java.util.List;

class TemplateAdapter extends ArrayAdapter {
	final FieldTemplates owner;
	final RecordActivity activity;

	TemplateAdapter(FieldTemplates fieldtemplates, Context context, int resource, int textViewResourceId,
			List objects, RecordActivity activity) {
		super(context, resource, textViewResourceId, objects);
		this.owner = fieldtemplates;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses the row view, and the lines below overwrite its text.
		View control = super.getView(position, convertView, parent);

		TextView text = (TextView) control.findViewById(android.R.id.text1);
		Template temp = (Template) owner.templates.get(position);
		// Templates without a label show the type name instead
		if (temp.label.length() == 0) {
			text.setText(FieldTypes.getLabel(temp.type));
			text.setTextColor(Color.GRAY);
			text.setTypeface(null, Typeface.ITALIC);
		} else {
			// Color and typeface are set in both branches because a recycled row may still carry
			// the other style.
			text.setText(temp.label);
			text.setTextColor(Color.BLACK);
			text.setTypeface(null, Typeface.NORMAL);
		}

		ImageView icon = (ImageView) control.findViewById(R.id.icon);
		// This step is skipped when the row layout has no view with this id.
		if (icon != null) {
			icon.setImageDrawable(temp.getIcon(activity));
		}

		ImageButton button = (ImageButton) control.findViewById(R.id.button_remove);
		// Binding a new listener each time keeps the captured position matching the row now shown.
		button.setOnClickListener(new RemoveClickListener(this, position));
		return control;
	}
}
