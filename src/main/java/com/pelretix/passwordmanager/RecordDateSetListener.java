/*
 * Receives the date chosen in the picker that showEditDialog opens for an existing date field. It
 * writes the date into that field, then redraws the list and saves.
 */
package com.pelretix.passwordmanager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelretix.passwordmanager.database.field.DateValue;
import com.pelretix.passwordmanager.database.field.Field;

class RecordDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RecordActivity activity;
    final Field entry;

    RecordDateSetListener(RecordActivity activity, Field entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's values go into DateValue unchanged, so the month keeps Android's zero-based
        // numbering, where January is 0.
        entry.setData(new DateValue(year, month, dayOfMonth));
        activity.refreshRecord();
    }
}
