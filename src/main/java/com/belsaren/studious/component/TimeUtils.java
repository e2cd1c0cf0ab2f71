package com.belsaren.studious.component;

public class TimeUtils {

	/** Gets the hours from a time stored in millis 
	 * @param millis A time in milliseconds
	 * @return The hours, 0-23
	 */
	public static int getHours(long millis) {
		// Example: 90,000,000 / 3,600,000 = 25, then 25 % 24 gives 1. Negative millis give
		// negative hours.
		return (int) (millis / HOUR_MILLIS) % 24;
	}

	/** Converts hours to millis 
	 * @param hours The number of hours
	 * @return The millis for those hours
	 */
	public static long hoursToMillis(int hours) {
		return HOUR_MILLIS * hours;
	}

	/** Gets the minutes from a time stored in millis 
	 * @param millis A time in milliseconds
	 * @return The minutes, 0-59
	 */
	public static int getMinutes(long millis) {
		return (int) (millis / MINUTE_MILLIS) % 60;
	}

	/** Converts minutes to milliseconds 
	 * @param minutes Number of minutes
	 * @return The millis for those minutes
	 */
	public static long minutesToMillis(int minutes) {
		return MINUTE_MILLIS * minutes;
	}

	public final static long DAY_MILLIS = 86400000;
	public final static long HOUR_MILLIS = 3600000;
	public final static long MINUTE_MILLIS = 60000;
}
