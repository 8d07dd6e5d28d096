/*
 * A field template made of a label and a type code, ordered by the field type's sort order and
 * then by label, with a drawable icon loaded on first use.
 */
package com.pelretix.passwordmanager.database.field;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class Template implements Comparable {
	Drawable icon;
	final String label;
	final byte type;

	public Template(String label, byte type) {
		super();
		this.icon = null;
		this.label = label;
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof Template) {
			Template other = (Template) obj;
			if (this.type == other.type && this.label.equals(other.label)) {
				result = true;
			}
		}
		return result;
	}

	public byte getType() {
		return type;
	}

	@Override
	public int hashCode() {
		// A single constant hash for every template stays consistent with equals, which compares
		// type and label.
		return 0;
	}

	public int compareByTypeAndLabel(Template other) {
		int result = 0;
		int mine = FieldTypes.getSortOrder(type);
		int theirs = FieldTypes.getSortOrder(other.type);
		// For example, sort orders 1 and 3 give -1. Equal orders fall through to String.compareTo,
		// which is case-sensitive, so "Zip" comes before "apple".
		if (mine < theirs) {
			result = -1;
		} else if (mine == theirs) {
			result = 0;
		} else {
			result = 1;
		}

		if (result == 0) {
			result = this.label.compareTo(other.label);
		}
		return result;
	}

	public Drawable getIcon(Activity activity) {
		// The first activity passed in fetches the icon, and later calls return the cached
		// drawable.
		if (icon == null) {
			icon = FieldTypes.getIcon(activity, type);
		}
		return icon;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int compareTo(Object other) {
		return compareByTypeAndLabel((Template) other);
	}

	@Override
	public String toString() {
		return label;
	}
}
