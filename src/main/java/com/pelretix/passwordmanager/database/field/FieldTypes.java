/*
 * Defines the field type picker: the listing order of the type bytes and each type's label and
 * icon. It also builds the dialog that shows them. Picking a row reports the type byte through
 * FieldTypeCallback, while the neutral button opens the record's templates.
 */
package com.pelretix.passwordmanager.database.field;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.RecordActivity;

public class FieldTypes {
	// field types in the order the picker lists them
	static final Template[] types = {
		new Template(getLabel((byte) 0), (byte) 0),
		new Template(getLabel((byte) 1), (byte) 1),
		new Template(getLabel((byte) 5), (byte) 5),
		new Template(getLabel((byte) 4), (byte) 4),
		new Template(getLabel((byte) 2), (byte) 2),
		new Template(getLabel((byte) 3), (byte) 3),
		new Template(getLabel((byte) 6), (byte) 6)
	};

	// position of the type in the picker list
	public static int getSortOrder(byte type) {
		// Returns the type's index in types, e.g. type 5 gives 2 and types[2] holds type 5, so
		// this table and the array must change together. Unknown types sort with Text at 0.
		switch(type) {
			case 6:
				return 6;
			case 0:
				return 0;
			case 1:
				return 1;
			case 5:
				return 2;
			case 4:
				return 3;
			case 2:
				return 4;
			case 3:
				return 5;
			default:
				return 0;
		}
	}

	public static Drawable getIcon(Activity context, byte type) {
		// Unknown types, type 0 included, get the text icon.
		switch(type) {
			case 1:
				return App.getDrawable(context, R.drawable.field_string_password_32dp);
			case 2:
				return App.getDrawable(context, R.drawable.field_string_email_32dp);
			case 3:
				return App.getDrawable(context, R.drawable.field_string_website_32dp);
			case 4:
				return App.getDrawable(context, R.drawable.field_string_phone_number_32dp);
			case 5:
				return App.getDrawable(context, R.drawable.field_date_32dp);
			case 6:
				return App.getDrawable(context, R.drawable.field_app_link_32dp);
			default:
				return App.getDrawable(context, R.drawable.field_string_text_32dp);
		}
	}

	public static void showTypePicker(RecordActivity recordActivity, FieldTypeCallback callback) {
		FieldTypeAdapter adapter = new FieldTypeAdapter(recordActivity, R.layout.select_dialog_item, android.R.id.text1, types, recordActivity);
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(recordActivity, R.style.MyAlertDialogStyle);
		// The neutral button ignores the list and opens templates; a row click reaches the
		// callback through FieldTypeClickListener.
		builder.setTitle("Select Type")
				.setNeutralButton(recordActivity.getString(R.string.field_templates), new TemplatesClickListener(recordActivity))
				.setAdapter(adapter, new FieldTypeClickListener(callback))
				.show();
	}

	public static String getLabel(byte type) {
		// Any type without a case, like 0, is labelled Text; the types array calls this during
		// class initialisation.
		switch(type) {
			case 6:
				return "App Link";
			case 1:
				return "Hidden Text";
			case 4:
				return "Phone Number";
			case 2:
				return "Email Address";
			case 3:
				return "Web Address";
			case 5:
				return "Date";
			case 0:
			default:
				return "Text";
		}
	}
}
