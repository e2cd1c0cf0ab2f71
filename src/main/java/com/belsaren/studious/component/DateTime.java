package com.belsaren.studious.component;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**<I>A container class to hold the date and time parts of a day
 */
public class DateTime {

	private final static String[] shortDayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private final static String[] dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	private final static String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	
	/**
	 * Order is year, 0-11 month, day, 24-hour hour, minute. A millis of 0 and null texts mean "not
	 * yet computed", so every setter must call clearCache.
	 */
	private int[] parts;
	private String dayText, timeText;
	private long millis;

	public DateTime() {
		parts = new int[5];
		setPart(0, 2);
		clearCache();
	}

	/** Constructs a new DateTime object 
	 * @param year The year of the date
	 * @param month The 0-11 month of the date
	 * @param day The 1-31 day of the date
	 * @param hour The 0-23 hour of the time
	 * @param minute The 0-59 minute of the time
	 */
	public DateTime(int year, int month, int day, int hour, int minute) {
		parts = new int[5];
		parts[0] = year;
		parts[1] = month;
		parts[2] = day;
		parts[3] = hour;
		parts[4] = minute;
		clearCache();
	}

	/**Constructs a new DateTime object
	 * @param millis Milliseconds from the epoch
	 */
	public DateTime(long millis) {
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		cal.setTimeInMillis(millis);
		parts = new int[5];
		parts[0] = cal.get(Calendar.YEAR);
		parts[1] = cal.get(Calendar.MONTH);
		parts[2] = cal.get(Calendar.DAY_OF_MONTH);
		parts[3] = cal.get(Calendar.HOUR_OF_DAY);
		parts[4] = cal.get(Calendar.MINUTE);
		clearCache();
		// Set after clearCache, which zeroes millis; swapping the two would drop the exact value.
		this.millis = millis;
	}

	/**
	 * 0 becomes 12, 13-23 lose 12, and 1-12 stay as they are; e.g. 0 gives 12, 12 gives 12, 15
	 * gives 3.
	 */
	private int to12Hour(int hour24) {
		if (hour24 > 12)
			return hour24 - 12;
		else if (hour24 == 0)
			return 12;
		return hour24;
	}

	/**Gets the part of the date or time
	 * @param part 0-YEAR, 1-MONTH, 2-DAY, 3-HOUR_24HR, 4-MINUTE
	 * @return The part of the date or time
	 */
	public int getPart(int part) {
		return parts[part];
	}

	/** Clears cached values */
	public void clearCache() {
		millis = 0;
		dayText = null;
		timeText = null;
	}

	/** Sets the time
	 * @param hour24 The hour in 24hr format
	 * @param min The minute, 0-59
	 */
	public void setHourMinute(int hour24, int min) {
		parts[3] = hour24;
		parts[4] = min;
		clearCache();
	}

	/** Sets the date
	 * @param year The year
	 * @param month The 0-11 month
	 * @param day The 1-31 day
	 */
	public void setDate(int year, int month, int day) {
		parts[0] = year;
		parts[1] = month;
		parts[2] = day;
		clearCache();
	}

	/** Sets the instance's date using milliseconds from the epoch
	 * @param millis Milliseconds from the epoch
	 */
	public void setMillis(long millis) {
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		cal.setTimeInMillis(millis);
		parts[0] = cal.get(Calendar.YEAR);
		parts[1] = cal.get(Calendar.MONTH);
		parts[2] = cal.get(Calendar.DAY_OF_MONTH);
		parts[3] = cal.get(Calendar.HOUR_OF_DAY);
		parts[4] = cal.get(Calendar.MINUTE);
		clearCache();
		// Set after clearCache, which zeroes millis; swapping the two would drop the exact value.
		this.millis = millis;
	}

	/** Gets the millis from the epoch
	 * @return The millis from the epoch
	 */
	public long getMillis() {
		// 0 doubles as "not computed", so a time exactly at the epoch is rebuilt on every call.
		// Seconds and millis are always 0.
		if (millis == 0) {
			GregorianCalendar g = new GregorianCalendar(parts[0], parts[1], parts[2],
					parts[3], parts[4], 0);
			millis = g.getTimeInMillis();
		}
		return millis;
	}

	/** Sets the part in the range 0:4
	 * @param part 0-YEAR, 1-MONTH, 2-DAY, 3-HOUR_24HR, 4-MINUTE
	 * @param newVal The new setting
	 */
	public void setPart(int part, int newVal) {
		parts[part] = newVal;
		clearCache();
	}

	/** Gets the formatted time of the date in 12-HOUR FORMAT
	 * @return The formatted time as a string
	 */
	public String getTimeText() {
		if (timeText == null) {
			// Example: hour 15, minute 5 gives "3:05p", and hour 0, minute 0 gives "12:00a".
			StringBuilder t = new StringBuilder(6);
			int h24 = parts[3];
			int minute = parts[4];
			t.append(to12Hour(h24)).append(':');
			if (minute < 10)
				t.append(0);
			t.append(minute);
			if (h24 >= 12)
				t.append('p');
			else
				t.append('a');
			timeText = t.toString();
		}
		return timeText;
	}

	/** Gets text indicating the day
	 * @return 'Today', 'Tom', or a short day name ('Wed') if the day is within the next week,
	 * or the format 8/31 otherwise
	 */
	public String getDayText() {
		if (dayText == null) {
			GregorianCalendar today = (GregorianCalendar) GregorianCalendar
					.getInstance();
			// The reference time is the start of today.
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			long difference = getMillis() - today.getTimeInMillis();
			// The calendar is reused from here on to read the target's weekday and date.
			today.setTimeInMillis(getMillis());
			// Within the next week: under 1 day gives Today, under 2 gives Tom, else a short
			// weekday. Past times and those a week or more ahead give M/D with a 1-based month.
			if (difference >= 0 && difference < 7 * TimeUtils.DAY_MILLIS) {
				if (difference < 2 * TimeUtils.DAY_MILLIS) {
					// Today and Tom are returned without being cached, so they are recomputed on
					// each call.
					return difference < TimeUtils.DAY_MILLIS ? "Today" : "Tom";
				}
				dayText = shortDayNames[today.get(GregorianCalendar.DAY_OF_WEEK) - 1];
			} else
				dayText = today.get(GregorianCalendar.MONTH) + 1 + "/"
						+ today.get(GregorianCalendar.DAY_OF_MONTH);
		}
		return dayText;
	}
	
	/**
	 * Uses the same ranges as getDayText, but with full weekday names, "Tomorrow" and M/D/YYYY.
	 * The result is built on every call.
	 */
	public String getRelativeLabel() {
		GregorianCalendar today = (GregorianCalendar) GregorianCalendar
				.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long difference = getMillis() - today.getTimeInMillis();
		today.setTimeInMillis(getMillis());
		String result;
		if (difference >= 0 && difference < 7 * TimeUtils.DAY_MILLIS) {
			if (difference < 2 * TimeUtils.DAY_MILLIS) {
				result = (difference < TimeUtils.DAY_MILLIS ? "Today" : "Tomorrow");
			} else {
				result = dayNames[today.get(GregorianCalendar.DAY_OF_WEEK) - 1];
			}
		} else
			result = today.get(GregorianCalendar.MONTH) + 1 + "/"
					+ today.get(GregorianCalendar.DAY_OF_MONTH) + "/" + today.get(GregorianCalendar.YEAR);
		return result;
	}
	
	/**
	 * Uses the full month name, then the day of month and the year.
	 */
	public String getLongDate() {
		GregorianCalendar today = (GregorianCalendar) GregorianCalendar
				.getInstance();
		today.setTimeInMillis(getMillis());
		return monthNames[today.get(GregorianCalendar.MONTH)] + ' ' + today.get(GregorianCalendar.DAY_OF_MONTH) + ", " + today.get(GregorianCalendar.YEAR);
	}
}
