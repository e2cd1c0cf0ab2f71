/*
 * Class and task alarms are tested from the point they are scheduled to their effect. Alarms are
 * set either through AlarmHelper or by handing Courses an add-course result. fire() then sends one
 * PendingIntent, lets its receiver start a service and runs that service, after which
 * notifications, the ringer, airplane mode or the alarms set again are checked. setUp fills the
 * shared fields and today's day index. Courses made by info() run from 9:00 to 10:30, so alarmAt
 * can find a class's start or end alarm by its time today.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.activity.ViewTaskNotification;
import com.belsaren.studious.component.AlarmHelper;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.service.AlarmService;
import com.belsaren.studious.service.BootService;
import com.belsaren.studious.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Reminders, the ringer during class and re-arming after boot, run through the app's receivers
 * and services; Robolectric's AlarmManager and AudioManager stand for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * One day in milliseconds, 86,400,000, used to place due and reminder times whole days before
	 * or after now.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private Application app;
	private AlarmManager alarms;
	private AudioManager audio;
	private NotificationManager notifications;
	private int today;

	@Before
	public void setUp() {
		Courses.setCourses(null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives the 0 to 6 index that the
		// days arrays use; Wednesday, for example, becomes 3.
		today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** Sends the alarm as the device would and runs the service that its receiver starts. */
	private void fire(PendingIntent alarm, Class<? extends Service> service) throws Exception {
		// Sending the PendingIntent broadcasts to the app's receiver, and idling lets it run.
		alarm.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver's startService is only recorded, so the test checks which service was asked
		// for and then runs it.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), start.getComponent().getClassName());
		// startCommand(0, 1) passes the recorded intent to onStartCommand with start id 1.
		Robolectric.buildService(service, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Homework homework(String title, long dueMillis) {
		Homework homework = new Homework();
		homework.setTitle(title);
		homework.setDescription("Chapter 4");
		homework.setDueMillis(dueMillis);
		return homework;
	}

	private static Info info(String name, int phoneState, int... heldDays) {
		Info info = new Info();
		info.setName(name);
		info.setPhoneState(phoneState);
		CourseTime time = new CourseTime();
		time.setStartTime(9, 0);
		time.setEndTime(10, 30);
		boolean[] days = new boolean[7];
		// The modulo wraps days past Saturday: with today at 5, today + 3 is 8, which becomes 1,
		// Monday.
		for (int day : heldDays)
			days[day % 7] = true;
		time.setDays(days);
		info.getTimes().add(time);
		return info;
	}

	/** Fires the task's reminder alarm and returns the notification it shows. */
	private Notification remind(Task task, Info info) throws Exception {
		AlarmHelper.scheduleTaskAlarm(app, task, info);
		// The next scheduled alarm is the reminder just set, since nothing else was scheduled
		// before it.
		fire(shadowOf(alarms).getNextScheduledAlarm().operation, NotificationService.class);
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	/** Adds the course through Courses' add-course result, as AddCourse hands it back. */
	private Courses addCourse(Info info) {
		Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		courses.findViewById(R.id.layout_action_bar_add_button).performClick();
		courses.findViewById(R.id.layout_action_bar_add_task).performClick();
		Intent addCourse = shadowOf(courses).getNextStartedActivityForResult().intent;
		// The Info comes back under "AddCourse.Info" with RESULT_OK, just as a save in AddCourse
		// would return it, without building that screen.
		shadowOf(courses).receiveResult(addCourse, Activity.RESULT_OK,
				new Intent().putExtra("AddCourse.Info", info));
		shadowOf(Looper.getMainLooper()).idle();
		return courses;
	}

	/** The minute, counted from the epoch, at the given time some days from today. */
	private static long minuteAt(int daysAhead, int hour, int minute) {
		// The calendar keeps the current seconds. Dividing by 60000 floors to the minute, so
		// 9:00:37 and 9:00:00 give the same value.
		GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
		gc.add(Calendar.DAY_OF_YEAR, daysAhead);
		gc.set(Calendar.HOUR_OF_DAY, hour);
		gc.set(Calendar.MINUTE, minute);
		return gc.getTimeInMillis() / 60000;
	}

	private ScheduledAlarm alarmAt(int hour, int minute) {
		// Only alarms that fall on today's date can match; if none does, the test fails with the
		// time it looked for.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (alarm.triggerAtTime / 60000 == minuteAt(0, hour, minute))
				return alarm;
		throw new AssertionError("no alarm at " + hour + ":" + minute);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void reminderAlarmShowsNotificationForTheTask() throws Exception {
		Info info = info("Physics", 3);
		Homework homework = homework("Lab report", System.currentTimeMillis() + 3 * DAY);
		Notification notification = remind(homework, info);

		assertEquals("Lab report (Physics)", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("is due " + homework.getDueDateText() + " at " + homework.getDueTimeText(),
				notification.extras.getString(Notification.EXTRA_TEXT));
		Bitmap icon = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap();
		Bitmap courseIcon = BitmapFactory.decodeResource(app.getResources(), info.getIconRes());
		// The corner pixel must have the course's colour, and the centre must match the course
		// icon's pixel at (24, 24).
		assertEquals(app.getResources().getColor(info.getColorRes()), icon.getPixel(0, 0));
		assertEquals(courseIcon.getPixel(24, 24), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
	}

	@Test
	public void twoRemindersStartedTogetherEachShowAndOpenTheirOwnTask() throws Exception {
		Info info = info("Physics", 3);
		AlarmHelper.scheduleTaskAlarm(app, homework("Lab report", System.currentTimeMillis() + 3 * DAY), info);
		AlarmHelper.scheduleTaskAlarm(app, homework("Essay", System.currentTimeMillis() + 4 * DAY), info);
		// Both alarms are sent before any service runs, so two start requests are waiting at once.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		// One service instance handles both requests, with start ids 1 and 2.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		shadowOf(Looper.getMainLooper()).idle();

		List<String> titles = new ArrayList<String>();
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			Task opened = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra("ViewTaskNotification.Task");
			// Each notification must still open its own task, and its content intent must not have
			// been cancelled by the other notification's intent.
			assertFalse(shadowOf(notification.contentIntent).isCanceled());
			assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), opened.getTitle() + " (Physics)");
			titles.add(opened.getTitle());
		}
		assertTrue(titles.contains("Lab report"));
		assertTrue(titles.contains("Essay"));
	}

	@Test
	public void overdueTaskShowsNoNotification() throws Exception {
		// The task was due a day ago, so firing its reminder must show nothing.
		AlarmHelper.scheduleTaskAlarm(app, homework("Essay", System.currentTimeMillis() - DAY), info("English", 3));
		fire(shadowOf(alarms).getNextScheduledAlarm().operation, NotificationService.class);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void notificationOpensTheTaskAndLeavingSetsTheChosenReminder() throws Exception {
		Homework homework = homework("Lab report", System.currentTimeMillis() + 5 * DAY);
		Notification notification = remind(homework, info("Physics", 3));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		ActivityController<ViewTaskNotification> controller =
				Robolectric.buildActivity(ViewTaskNotification.class, open).setup();
		ViewTaskNotification screen = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Lab report", ((TextView) screen.findViewById(R.id.layout_action_bar_title_textview)).getText().toString());
		assertEquals(homework.getDueLongText(),
				((TextView) screen.findViewById(R.id.view_task_date)).getText().toString());
		assertEquals("Chapter 4", ((TextView) screen.findViewById(R.id.view_task_details)).getText().toString());
		CheckBox box = (CheckBox) screen.findViewById(R.id.view_task_reminder_check);
		// The task has no reminder yet, so the box starts unchecked.
		assertFalse(box.isChecked());

		((Spinner) screen.findViewById(R.id.view_task_reminder_days)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(box.isChecked());
		screen.findViewById(R.id.view_task_reminder_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("timePicker");
		TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
		dialog.updateTime(18, 15);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 18:15 is shown in 12-hour form as "6:15p".
		assertEquals("6:15p", ((TextView) screen.findViewById(R.id.view_task_reminder_time)).getText().toString());

		// Leaving the screen sets the reminder. With the due date five days away, the alarm is
		// expected at 18:15 two days from today.
		controller.pause();
		assertEquals(minuteAt(2, 18, 15), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime / 60000);
	}

	@Test
	public void silentCourseSwitchesTheRingerDuringClassAndRestoresIt() throws Exception {
		addCourse(info("Chemistry", AudioManager.RINGER_MODE_SILENT, today));
		// One slot held today gives a start alarm at 9:00 and an end alarm at 10:30, and the start
		// alarm repeats daily.
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm start = alarmAt(9, 0);
		assertEquals(AlarmManager.INTERVAL_DAY, start.interval);

		fire(start.operation, AlarmService.class);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		fire(alarmAt(10, 30).operation, AlarmService.class);
		// The end alarm puts back the ringer the device had before class, which here is normal.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void startAndEndStartedTogetherSwitchAndRestoreTheRinger() throws Exception {
		addCourse(info("Chemistry", AudioManager.RINGER_MODE_SILENT, today));
		// Both alarms are sent before the service runs, then handled in order: start, then end.
		alarmAt(9, 0).operation.send();
		alarmAt(10, 30).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// After the end, the saved previous ringer mode has been removed, so reading it gives the
		// default of -1.
		assertEquals(-1, app.getSharedPreferences("Studious.Alarm", 0).getInt("Studious.Alarm.OldMode", -1));
	}

	@Test
	public void ringerIsLeftAloneOnDaysNotHeld() throws Exception {
		// The class is held on other days, but the daily start alarm still fires today; the
		// service must change nothing and save no previous mode.
		addCourse(info("Chemistry", AudioManager.RINGER_MODE_VIBRATE, today + 1, today + 3));
		fire(alarmAt(9, 0).operation, AlarmService.class);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(-1, app.getSharedPreferences("Studious.Alarm", 0).getInt("Studious.Alarm.OldMode", -1));
	}

	@Test
	public void everyTimeSlotOfTheSameLengthGetsItsOwnAlarms() {
		Info info = info("Chemistry", AudioManager.RINGER_MODE_SILENT, today);
		CourseTime lab = new CourseTime();
		lab.setStartTime(13, 0);
		lab.setEndTime(14, 30);
		// The lab slot has no days, yet it still gets its own pair of alarms.
		lab.setDays(new boolean[7]);
		info.getTimes().add(lab);
		addCourse(info);
		// Two slots of the same 1.5-hour length give 4 alarms, so neither slot's pair takes the
		// other's place.
		assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
		alarmAt(9, 0);
		alarmAt(14, 30);
	}

	@Test
	public void airplaneCourseTurnsAirplaneModeOnForClassAndOffAfter() throws Exception {
		// Phone state 2, the same number the airplane button saves, turns on airplane mode instead
		// of changing the ringer.
		addCourse(info("Biology", AudioManager.RINGER_MODE_NORMAL, today));
		fire(alarmAt(9, 0).operation, AlarmService.class);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
		fire(alarmAt(10, 30).operation, AlarmService.class);
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void bootSetsEveryCourseAndTaskAlarmAgain() throws Exception {
		Course course = new Course();
		course.setInfo(info("Chemistry", AudioManager.RINGER_MODE_VIBRATE, today));
		Homework homework = homework("Lab report", System.currentTimeMillis() + 3 * DAY);
		homework.setReminderMillis(System.currentTimeMillis() + DAY);
		course.addHomework(homework);
		Task test = new Task();
		test.setTitle("Midterm");
		test.setDueMillis(System.currentTimeMillis() + 6 * DAY);
		test.setReminderMillis(System.currentTimeMillis() + 2 * DAY);
		course.addTask(test);
		ArrayList<Course> saved = new ArrayList<Course>();
		saved.add(course);
		Courses.setCourses(saved);
		// The course is written to the file with the save running inline. The static list is then
		// cleared, so the boot path has to read the course back from storage.
		CourseStorage.saveCoursesAsync(app);
		Courses.setCourses(null);

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm boot = shadowOf(alarms).getNextScheduledAlarm();
		// The boot receiver only sets a one-off alarm about two minutes ahead, allowing 5000 ms
		// either way. The saved intent of that alarm is what starts BootService.
		assertEquals(System.currentTimeMillis() + 2 * 60000, boot.triggerAtTime, 5000);
		Intent start = shadowOf(boot.operation).getSavedIntent();
		Robolectric.buildService(BootService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// BootService sets 4 alarms: the class's start and end, plus the homework and test
		// reminders.
		assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
		alarmAt(9, 0);
		alarmAt(10, 30);
		List<Long> reminders = new ArrayList<Long>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			reminders.add(alarm.triggerAtTime / 60000);
		// Reminders are compared by minute, since their times are kept in milliseconds.
		assertTrue(reminders.contains(homework.getReminderMillis() / 60000));
		assertTrue(reminders.contains(test.getReminderMillis() / 60000));
	}
}
