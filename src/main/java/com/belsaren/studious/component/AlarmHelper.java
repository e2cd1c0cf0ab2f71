/*
 * Schedules and cancels AlarmManager broadcasts for a course's class times and for a task's
 * reminder. Each course time gets two daily repeating alarms aimed at AlarmReceiver, one at its
 * start and one at its end. A task gets one alarm aimed at NotificationReceiver that carries the
 * task and its course info. Request codes are derived from the course or task contents, and the
 * cancel methods rebuild the same codes and target classes so the system matches the
 * PendingIntents made earlier; extras are not part of that match, so the cancel intents carry
 * none.
 */
package com.belsaren.studious.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belsaren.studious.service.AlarmReceiver;
import com.belsaren.studious.service.NotificationReceiver;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmHelper {
	
	/**
	 * Adds the digit sum of the course name to the start and end offsets cast to int; the end
	 * alarm uses this value plus 10000 so its PendingIntent differs from the start one.
	 */
	private static int alarmRequestCode(Course course, CourseTime time) {
		return sumDigits(course.getInfo().getName()) + (int) (time.getEndMillis() + time.getStartMillis());
	}
	
	/**
	 * Character.getNumericValue gives 0-9 for digits, 10-35 for Latin letters and -1 for
	 * characters with no numeric value, so "Math" sums 22+10+29+17 = 78.
	 */
	private static int sumDigits(String str) {
		char[] charNum = str.toCharArray();
		int sum = 0;
		for ( char digit : charNum ) sum += Character.getNumericValue(digit);
		return sum;
	}

	/**
	 * Cancelling a task alarm only finds it if the course name, title and due time are the same as
	 * when it was scheduled, since all three feed this code.
	 */
	private static int taskRequestCode(String className, Task task) {
		return sumDigits(className) + sumDigits(task.getTitle()) + (int) task.getDueMillis();
	}
	
	public static void scheduleCourseAlarms(Context context, Course course) {
		// Courses with phone state 3 get no alarms; cancelCourseAlarms applies the same check.
		if ( course.getInfo().getPhoneState() != 3 ) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Rolls the current time back to today's midnight, so each CourseTime's start and end
			// millis act as offsets into the day.
			GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
			gc.set(Calendar.HOUR_OF_DAY, 0);
			gc.set(Calendar.MINUTE, 0);
			gc.set(Calendar.SECOND, 0);
			gc.set(Calendar.MILLISECOND, 0);
			long midnight = gc.getTimeInMillis();
			for ( CourseTime time : course.getInfo().getTimes() ) {
				Intent startIntent = new Intent(context, AlarmReceiver.class);
				startIntent.putExtra("AlarmService.Type", 0);
				startIntent.putExtra("AlarmService.Days", time.getDays());
				startIntent.putExtra("AlarmService.Mode", course.getInfo().getPhoneState());
				// FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and
				// replaces its extras, and setRepeating with a matching PendingIntent replaces the
				// earlier alarm rather than adding a second one.
				PendingIntent startPending = PendingIntent.getBroadcast(context, alarmRequestCode(course, time), startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnight + time.getStartMillis(), AlarmManager.INTERVAL_DAY, startPending);
				Intent endIntent = new Intent(context, AlarmReceiver.class);
				endIntent.putExtra("AlarmService.Type", 1);
				endIntent.putExtra("AlarmService.Days", time.getDays());
				PendingIntent endPending = PendingIntent.getBroadcast(context, 10000 + alarmRequestCode(course, time), endIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnight + time.getEndMillis(), AlarmManager.INTERVAL_DAY, endPending);
			}
		}
	}
	
	public static void scheduleTaskAlarm(Context context, Task task, Info info) {
		// A task saved with no reminder has its reminder date at year 1, which would fire at once.
		if ( !task.hasReminder() ) return;
		Intent alarmIntent = new Intent(context, NotificationReceiver.class);
		alarmIntent.putExtra("Notification.Homework", task);
		alarmIntent.putExtra("Notification.Info", info);
		PendingIntent alarmPendingIntent =	PendingIntent.getBroadcast(context, taskRequestCode(info.getName(), task), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, task.getReminderMillis(), alarmPendingIntent);
	}

	public static void cancelCourseAlarms(Context context, Course course) {
		if ( course.getInfo().getPhoneState() != 3 ) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			for ( CourseTime time : course.getInfo().getTimes() ) {
				Intent startIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent startPending = PendingIntent.getBroadcast(context, alarmRequestCode(course, time), startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.cancel(startPending);
				Intent endIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent endPending = PendingIntent.getBroadcast(context, 10000 + alarmRequestCode(course, time), endIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.cancel(endPending);
			}
		}
	}
	
	public static void cancelTaskAlarm(Context context, Task task, Info info) {
		Intent alarmIntent = new Intent(context, NotificationReceiver.class);
		PendingIntent alarmPendingIntent =	PendingIntent.getBroadcast(context, taskRequestCode(info.getName(), task), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmPendingIntent);
	}

}
