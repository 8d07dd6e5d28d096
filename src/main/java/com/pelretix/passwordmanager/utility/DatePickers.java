/*
 * Opens a styled date picker that starts at a given date, at today, or at a stored DateValue; the
 * chosen date reaches the caller only through the OnDateSetListener.
 */
package com.pelretix.passwordmanager.utility;

import android.app.DatePickerDialog;
import android.content.Context;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.DateValue;

import java.util.Calendar;

public class DatePickers {
    public static void showDatePicker(int year, int month, int day, Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.MyAlertDialogStyleNoBackground,
                onDateSetListener,
                year, month, day);
        datePickerDialog.show();
    }

    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Today's date comes from the default calendar; Calendar.MONTH is zero-based (January is
        // 0), which is also what DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        showDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), context, onDateSetListener);
    }

    public static void showDatePicker(DateValue dateValue, Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The DateValue fields go through unchanged, so its month must use the same zero-based
        // range.
        showDatePicker(dateValue.year, dateValue.month, dateValue.day, context, onDateSetListener);
    }
}
