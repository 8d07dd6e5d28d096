/*
 * Immutable year, month and day triple that renders itself as a long localized date.
 */
package com.pelretix.passwordmanager.database.field;

import java.text.DateFormat;
import java.util.Calendar;

public class DateValue {
	public final int year;
	public final int month;
	public final int day;

	public DateValue(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public String toString() {
		Calendar cal = Calendar.getInstance();
		// The month goes straight to Calendar, which counts months from 0, so month 0 with day 5
		// renders as January 5.
		cal.set(year, month, day);
		DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
		format.setTimeZone(cal.getTimeZone());
		return format.format(cal.getTime());
	}
}
