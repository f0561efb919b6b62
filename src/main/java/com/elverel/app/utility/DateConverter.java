/*
 * Turns a date string from the service into a one-character weekday label.
 */
package com.elverel.app.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Dates of the web service ("yyyy-MM-dd") in the forms the screens show. */
public class DateConverter {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/** The weekday of the date as one Chinese character: "2024-05-06" gives "一". */
	public String getChineseWeekString(String date) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		// DAY_OF_WEEK runs from 1 for Sunday, so subtracting one indexes WEEK from its first
		// entry; a string not in yyyy-MM-dd form throws ParseException.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
