/*
 * Keeps a sorted list of field templates, each a label plus a type code, saved in a private
 * SharedPreferences file where each label maps to its type. It also drives the picker dialog.
 * TemplateAdapter builds the rows, and a row tap goes through SelectListener to the caller's
 * TemplateCallback. The create button runs promptType and then promptName, whose
 * NewTemplateCallback adds the template and reopens the picker. The listeners share the dialog and
 * adapter fields and read templates by row index.
 */
package com.pelretix.passwordmanager.database.field;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.RecordActivity;
import com.pelretix.passwordmanager.utility.Dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class FieldTemplates {
	final ArrayList templates;
	private boolean modified;
	Dialog dialog;
	ArrayAdapter adapter;

	/**
	 * Both load steps go through addTemplate, so modified is true once construction ends and the
	 * first saveTemplates call writes.
	 */
	public FieldTemplates(Activity context) {
		templates = new ArrayList();
		modified = false;
		dialog = null;
		adapter = null;
		loadTemplates(context);
		loadDefaults();
	}

	public void loadDefaults() {
		// Refills the defaults only when the list is empty, which happens at startup or after
		// every template has been removed.
		if (templates.size() == 0) {
			addTemplate("Username", (byte) 0);
			addTemplate("Notes", (byte) 0);
			addTemplate("Password", (byte) 1);
			addTemplate("Email", (byte) 2);
			addTemplate("Website", (byte) 3);
			addTemplate("Phone Number", (byte) 4);
			addTemplate("", (byte) 6);
		}
	}

	public void removeTemplate(int index) {
		templates.remove(index);
		modified = true;
	}

	public void loadTemplates(Activity context) {
		SharedPreferences prefs = context.getSharedPreferences("FieldTemplates", Context.MODE_PRIVATE);
		Map data = prefs.getAll();
		String label = null;
		for (Iterator i = data.entrySet().iterator(); i.hasNext(); ) {
			label = ((Map.Entry) i.next()).getKey().toString();
			// Values are saved with putInt, so toString followed by parseInt recovers the int, and
			// the cast keeps its low byte.
			byte type = (byte) Integer.parseInt(data.get(label).toString());
			addTemplate(label, type);
		}
	}

	public void promptType(RecordActivity context, TemplateCallback callback) {
		FieldTypes.showTypePicker(context, new TypeSelectListener(this, context, callback));
	}

	public void promptName(RecordActivity context, TemplateCallback callback, byte type) {
		Dialogs.showInputDialog(context, context.getString(R.string.field_name),
				context.getString(R.string.action_add), "",
				new NewTemplateCallback(this, type, context, callback));
	}

	public void addTemplate(String label, byte type) {
		templates.add(new Template(label, type));
		// Sorting after each add keeps the list in type order and then label order, and the
		// adapter's row positions rely on that order.
		Collections.sort(templates);
		modified = true;
	}

	public void saveTemplates(Activity activity) {
		if (modified) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("FieldTemplates", Context.MODE_PRIVATE)
					.edit();
			// Clearing first drops the labels of removed templates. Labels are the keys, so when
			// two templates share a label only the later one in sorted order is kept.
			editor.clear();

			for (Iterator i = templates.iterator(); i.hasNext(); ) {
				Template temp = (Template) i.next();
				editor.putInt(temp.getLabel(), temp.getType());
			}
			editor.apply();
		}
	}

	public void showTemplatePicker(RecordActivity activity, TemplateCallback callback) {
		// Any picker still open is closed first, so at most one template dialog exists at a time.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			adapter = null;
		}
		loadDefaults();
		adapter = new TemplateAdapter(this, activity, R.layout.select_dialog_item_icon_x,
				android.R.id.text1, templates, activity);
		dialog = (new android.support.v7.app.AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)).setTitle(
				activity.getString(R.string.field_select_field_template))
				.setNeutralButton(activity.getString(R.string.field_create_template),
						new CreateClickListener(this, activity, callback))
				.setAdapter(adapter, new SelectListener(this, callback))
				.setOnDismissListener(new DismissListener(this))
				.create();
		dialog.show();
		Dialogs.showHelpDialog(activity, activity.getString(R.string.field_template_help_title),
				activity.getString(R.string.field_template_help_message), 3);
	}
}
