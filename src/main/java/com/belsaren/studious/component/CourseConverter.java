/*
 * Builds a new Course from a legacy course by copying its info, homework, tests and notes into the
 * new types one item at a time. toCourse drives the work, calling toInfo, toHomework, toTask and
 * toNote for each part; toInfo in turn uses iconForSubject and toCourseTimes, which uses shiftDays
 * and TimeUtils. No state is kept between calls, so each conversion stands on its own.
 */
package com.belsaren.studious.component;

import com.belsaren.studious.R;
import com.belsaren.studious.component.legacy.Assignment;
import com.belsaren.studious.component.legacy.CourseSchedule;
import com.belsaren.studious.component.legacy.Test;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**<I>A helper class used to convert a <code>com.belsaren.studious.component.legacy.Course</code> 
 * type course into a matching <code>Course</code></I>
 */
public class CourseConverter {

	/**
	 * Matches the legacy theme string exactly and case-sensitively; any other string falls back to
	 * the physics icon, and a null subject throws NullPointerException.
	 */
	private static int iconForSubject(String subject) {
		int icon = R.drawable.ic_course_physics;
		if (subject.equals("math"))
			icon = R.drawable.ic_course_math;
		else if (subject.equals("english"))
			icon = R.drawable.ic_course_english;
		else if (subject.equals("physics"))
			icon = R.drawable.ic_course_physics;
		else if (subject.equals("history"))
			icon = R.drawable.ic_course_history;
		else if (subject.equals("geography"))
			icon = R.drawable.ic_course_geography;
		else if (subject.equals("comp"))
			icon = R.drawable.ic_course_programming;
		else if (subject.equals("art"))
			icon = R.drawable.ic_course_art;
		else if (subject.equals("biology"))
			icon = R.drawable.ic_course_biology;
		else if (subject.equals("finance"))
			icon = R.drawable.ic_course_finance;
		else if (subject.equals("chemistry"))
			icon = R.drawable.ic_course_chemistry;
		else if (subject.equals("psych"))
			icon = R.drawable.ic_course_psych;
		else if (subject.equals("writing"))
			icon = R.drawable.ic_course_writing;
		else if (subject.equals("music"))
			icon = R.drawable.ic_course_music;
		else if (subject.equals("cooking"))
			icon = R.drawable.ic_course_cooking;
		return icon;
	}
	
	/**Converts a legacy <tt>course</tt> into a new course
	 * 
	 * @param course A legacy course
	 * @return A new course object
	 */
	@SuppressWarnings("unchecked")
	public static Course toCourse(com.belsaren.studious.component.legacy.Course course) {
		Course c = new Course();
		c.setInfo(toInfo(course.getInfo(), course.getName()));
		// The casts are unchecked, so a list holding another element type fails with
		// ClassCastException inside the loop rather than at the cast.
		for (Assignment a: (List<Assignment>) course.getHomework()) {
			c.addHomework(toHomework(a));
		}
		for (Test t: (List<Test>) course.getTests()) {
			c.addTask(toTask(t));
		}
		for (com.belsaren.studious.component.legacy.Note n: (List<com.belsaren.studious.component.legacy.Note>) course.getNotes()) {
			c.addNote(toNote(n));
		}
		return c;
	}
	
	private static Homework toHomework(Assignment a) {
		Homework h = new Homework();
		h.setTitle(a.getTitle());
		h.setProblems(a.getProblems());
		h.setDescription(a.getDescription());
		h.setDueMillis(a.getDueMillis());
		// The due date is split into year, 0-11 month and day of month in the default time zone,
		// which setReminderDaysBefore takes alongside the day count.
		int[] due = dateParts(a.getDueMillis());
		h.setReminderDaysBefore(a.getReminderDays(), due[0], due[1], due[2]);
		// Only the first two entries of the reminder time array are copied.
		h.setReminderTime(a.getReminderTime()[0], a.getReminderTime()[1]);
		return h;
	}
	
	private static Info toInfo(com.belsaren.studious.component.legacy.Info i, String name) {
		Info info = new Info();
		info.setName(name);
		info.setPhoneState(i.getPhoneState());
		// Only the icon comes from the legacy theme; the color is set to course blue whatever the
		// legacy course held.
		info.setIconRes(iconForSubject(i.getTheme()));
		info.setColorRes(R.color.course_blue);
		info.setTimes(toCourseTimes(i.getActiveScheduleCount(), i.getSchedules()));
		return info;
	}
	
	private static Note toNote(com.belsaren.studious.component.legacy.Note n) {
		Note note = new Note();
		note.setTitle(n.getTitle());
		note.setContent(n.getBody());
		return note;
	}
	
	private static Task toTask(Test t) {
		Task task = new Task();
		task.setTitle(t.getTitle());
		task.setDescription(t.getDescription());
		task.setDueMillis(t.getDueMillis());
		int[] due = dateParts(t.getDueMillis());
		task.setReminderDaysBefore(t.getReminderDays(), due[0], due[1], due[2]);
		// As with homework, only the first two reminder time entries are used, so the legacy array
		// needs at least two.
		task.setReminderTime(t.getReminderTime()[0], t.getReminderTime()[1]);
		return task;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List toCourseTimes(int activeScheduleCount, CourseSchedule[] schedules) {
		List scheduleList = new ArrayList();
		// Only the first activeScheduleCount schedules are read, so schedules must hold at least
		// that many entries.
		for (int i = 0; i < activeScheduleCount; i++) {
			CourseSchedule old = schedules[i];
			CourseTime cs = new CourseTime();
			cs.setDays(shiftDays(old.getDayFlags()));
			// Each schedule time is stored as milliseconds from midnight, for example 9:30 gives 9
			// * 3600000 + 30 * 60000 = 34200000.
			cs.setStartMillis(TimeUtils.hoursToMillis(old.getTime().getStartHour())
					+ TimeUtils.minutesToMillis(old.getTime().getStartMinute()));
			cs.setEndMillis(TimeUtils.hoursToMillis(old.getTime().getEndHour())
					+ TimeUtils.minutesToMillis(old.getTime().getEndMinute()));
			scheduleList.add(cs);
		}
		return scheduleList;
	}
	
	/**
	 * Returns {year, month, day}; the month is Calendar-style, so January is 0.
	 */
	private static int[] dateParts(long millis) {
		GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
		cal.setTimeInMillis(millis);
		return new int[] { cal.get(GregorianCalendar.YEAR),
				cal.get(GregorianCalendar.MONTH),
				cal.get(GregorianCalendar.DAY_OF_MONTH) };
	}
	
	/**
	 * The old array must hold at least seven entries. Tracing the loop: old[0] lands in
	 * newDays[1], old[5] in newDays[6], then day reaches 7, the modulo resets it to 0 and old[6]
	 * lands in newDays[0].
	 */
	private static boolean[] shiftDays(boolean[] old) {
		boolean[] newDays = new boolean[7];
		int daysInWeek = 7;
		// each day moves one place later, the last one wraps to the first
		for (int i = 0, day = 1; i < daysInWeek; i++, day %= daysInWeek) {
			newDays[day++] = old[i];
		}
		return newDays;
	}
}
