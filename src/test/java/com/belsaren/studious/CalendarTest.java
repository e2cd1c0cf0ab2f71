/*
 * Robolectric tests of ViewCalendar's month grid and its details list. Each test saves two courses
 * through CourseStorage and clears the in-memory list. It then opens the calendar either after
 * Courses has run or on its own. A grid cell is found by index: the 1st's column plus the day
 * minus 1. Helpers read text and colours from views and press the month arrows.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.activity.ViewCalendar;
import com.belsaren.studious.activity.ViewHomework;
import com.belsaren.studious.activity.ViewTest;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The month calendar over the courses that Courses has loaded. Tasks fall due relative to today:
 * homework "Essay" (Math, red) today at 10:00, test "Quiz" (Art, green) today at 14:00, homework
 * "Lab" (Art) at 9:00 on the 1st, or the 2nd when today is the 1st, and test "Final" (Math) on
 * January 2nd of next year.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * Expected month and weekday names are built in English.
	 */
	private static final DateFormatSymbols ENGLISH = new DateFormatSymbols(Locale.ENGLISH);

	private final Calendar today = Calendar.getInstance();
	private final int day = today.get(Calendar.DAY_OF_MONTH);
	/**
	 * Lab never falls on today, so today's cell holds only the Essay and Quiz dots.
	 */
	private final int labDay = (day == 1) ? 2 : 1;

	@Before
	public void forgetCourses() {
		Courses.setCourses(null);
		// With AsyncTasks run inline, saves and loads finish before the next statement.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void gridAndListShowThisMonthsTasks() {
		ViewCalendar calendar = openCalendar(true);

		assertEquals(ENGLISH.getMonths()[today.get(Calendar.MONTH)], text(calendar, R.id.calendar_title_bar_month));
		assertEquals("" + today.get(Calendar.YEAR), text(calendar, R.id.calendar_title_bar_year));
		int first = firstColumn(today);
		// A 1st that is not a Sunday leaves blank padding cells before it.
		if (first > 0) {
			assertEquals("", text(cell(calendar, first - 1), R.id.calendar_cell_text));
		}
		assertEquals("1", text(cell(calendar, first), R.id.calendar_cell_text));
		View todayCell = cell(calendar, first + day - 1);
		assertEquals("" + day, text(todayCell, R.id.calendar_cell_text));
		assertEquals(color(R.color.grey), background(todayCell));
		ViewGroup dots = (ViewGroup) todayCell.findViewById(R.id.calendar_cell_tasklayout);
		// Essay's Math red comes first, then Quiz's Art green.
		assertEquals(2, dots.getChildCount());
		assertEquals(color(R.color.course_red), dotColor(dots.getChildAt(0).getBackground()));
		assertEquals(color(R.color.course_green), dotColor(dots.getChildAt(1).getBackground()));

		ViewGroup details = (ViewGroup) calendar.findViewById(R.id.calendar_listview_details);
		// Two rows, for today and for Lab's day, since Final is next year. Today's row is second
		// when Lab's day comes first: on the 15th, Lab is on the 1st and today's row is index 1.
		assertEquals(2, details.getChildCount());
		View todayItem = details.getChildAt(labDay < day ? 1 : 0);
		assertEquals("" + day, text(todayItem, R.id.calendar_item_day));
		assertEquals(ENGLISH.getWeekdays()[today.get(Calendar.DAY_OF_WEEK)], text(todayItem, R.id.calendar_item_dayofweek));
		ViewGroup tasks = (ViewGroup) todayItem.findViewById(R.id.calendar_item_tasklist);
		// Times show hour:minute with a or p, 10:00 as 10:00a and 14:00 as 2:00p.
		assertEquals("10:00a", text(tasks.getChildAt(0), R.id.calendar_item_task_time));
		assertEquals("Essay", text(tasks.getChildAt(0), R.id.calendar_item_task_text));
		ImageView essayDot = (ImageView) tasks.getChildAt(0).findViewById(R.id.calendar_item_task_circle);
		assertEquals(color(R.color.course_red), dotColor(essayDot.getDrawable()));
		assertEquals("2:00p", text(tasks.getChildAt(1), R.id.calendar_item_task_time));
		assertEquals("Quiz", text(tasks.getChildAt(1), R.id.calendar_item_task_text));
	}

	@Test
	public void arrowsMoveAcrossTheYearEndsAndRedraw() {
		ViewCalendar calendar = openCalendar(true);
		// Calendar.MONTH is 0-based, so in March (2) ten presses reach January of next year.
		int steps = 12 - today.get(Calendar.MONTH);
		int todayIndex = firstColumn(today) + day - 1;

		press(calendar, R.id.calendar_title_bar_right, steps);
		assertEquals("January", text(calendar, R.id.calendar_title_bar_month));
		assertEquals("" + (today.get(Calendar.YEAR) + 1), text(calendar, R.id.calendar_title_bar_year));
		Calendar january = new GregorianCalendar(today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
		// January 2nd sits one cell after the 1st's column.
		View finalCell = cell(calendar, firstColumn(january) + 1);
		assertEquals("2", text(finalCell, R.id.calendar_cell_text));
		assertEquals(1, ((ViewGroup) finalCell.findViewById(R.id.calendar_cell_tasklayout)).getChildCount());
		// The cell at today's index is no longer grey in another month.
		assertEquals(color(R.color.white_grey), background(cell(calendar, todayIndex)));
		ViewGroup details = (ViewGroup) calendar.findViewById(R.id.calendar_listview_details);
		assertEquals(1, details.getChildCount());
		assertEquals("2", text(details.getChildAt(0), R.id.calendar_item_day));
		january.set(Calendar.DAY_OF_MONTH, 2);
		assertEquals(ENGLISH.getWeekdays()[january.get(Calendar.DAY_OF_WEEK)], text(details.getChildAt(0), R.id.calendar_item_dayofweek));
		assertEquals("Final", text(details.getChildAt(0), R.id.calendar_item_task_text));

		press(calendar, R.id.calendar_title_bar_left, steps);
		assertEquals(ENGLISH.getMonths()[today.get(Calendar.MONTH)], text(calendar, R.id.calendar_title_bar_month));
		assertEquals("" + today.get(Calendar.YEAR), text(calendar, R.id.calendar_title_bar_year));
		// The same details view is refilled in place, so its child count drops back to today's
		// month.
		assertEquals(2, details.getChildCount());
		assertEquals(color(R.color.grey), background(cell(calendar, todayIndex)));
	}

	@Test
	@Config(qualifiers = "w320dp-h400dp")
	public void clickingADaySelectsAndScrollsToItAndATaskOpensIt() {
		ViewCalendar calendar = openCalendar(true);
		ScrollView scroll = (ScrollView) calendar.findViewById(R.id.calendar_scrollview);
		int first = firstColumn(today);
		// On the 15th with Lab on the 1st, later is first + 14 and earlier is first.
		int later = first + Math.max(day, labDay) - 1;
		int earlier = first + Math.min(day, labDay) - 1;

		clickDay(calendar, later);
		assertTrue(scroll.getScrollY() > 0);
		assertEquals(color(R.color.blue), background(cell(calendar, later)));
		clickDay(calendar, earlier);
		assertEquals(0, scroll.getScrollY());
		assertEquals(color(R.color.blue), background(cell(calendar, earlier)));
		assertNotEquals(color(R.color.blue), background(cell(calendar, later)));
		// The 28th, or the 27th when today is the 28th, exists in every month and has no tasks, so
		// the earlier day must stay selected.
		clickDay(calendar, first + (day == 28 ? 26 : 27));
		assertEquals(color(R.color.blue), background(cell(calendar, earlier)));

		ViewGroup details = (ViewGroup) calendar.findViewById(R.id.calendar_listview_details);
		ViewGroup tasks = (ViewGroup) details.getChildAt(labDay < day ? 1 : 0).findViewById(R.id.calendar_item_tasklist);
		tasks.getChildAt(0).performClick();
		Intent essay = shadowOf(calendar).getNextStartedActivity();
		assertEquals(ViewHomework.class.getName(), essay.getComponent().getClassName());
		// Essay opens ViewHomework with its course name; Quiz below opens ViewTest with the task
		// itself.
		assertEquals("Math", essay.getStringExtra("ViewHomework.Name"));
		tasks.getChildAt(1).performClick();
		Intent quiz = shadowOf(calendar).getNextStartedActivity();
		assertEquals(ViewTest.class.getName(), quiz.getComponent().getClassName());
		assertEquals("Quiz", ((Task) quiz.getParcelableExtra("ViewTest.Test")).getTitle());
	}

	@Test
	public void startedAloneItLoadsTheSavedCourses() {
		// Without Courses running first, the calendar must load the saved courses itself.
		ViewCalendar calendar = openCalendar(false);

		View todayCell = cell(calendar, firstColumn(today) + day - 1);
		assertEquals(2, ((ViewGroup) todayCell.findViewById(R.id.calendar_cell_tasklayout)).getChildCount());
		assertEquals(2, ((ViewGroup) calendar.findViewById(R.id.calendar_listview_details)).getChildCount());
	}

	/**
	 * Saves Math and Art with their tasks, starts Courses so that it loads them if asked, then
	 * opens the calendar.
	 */
	private ViewCalendar openCalendar(boolean afterCourses) {
		Course math = course("Math", R.color.course_red);
		Course art = course("Art", R.color.course_green);
		math.addHomework(task(new Homework(), "Essay", today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, 10));
		art.addTask(task(new Task(), "Quiz", today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, 14));
		art.addHomework(task(new Homework(), "Lab", today.get(Calendar.YEAR), today.get(Calendar.MONTH), labDay, 9));
		math.addTask(task(new Task(), "Final", today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 2, 9));
		ArrayList<Course> saved = new ArrayList<>();
		saved.add(math);
		saved.add(art);
		Courses.setCourses(saved);
		// Saving and then clearing the static list forces whichever screen opens next to read the
		// stored copy.
		CourseStorage.saveCoursesAsync(RuntimeEnvironment.getApplication());
		Courses.setCourses(null);
		if (afterCourses) {
			Robolectric.buildActivity(Courses.class).setup();
			// Idling lets Courses finish loading before the calendar starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		ViewCalendar calendar = Robolectric.buildActivity(ViewCalendar.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return calendar;
	}

	private Course course(String name, int color) {
		Course course = new Course();
		course.getInfo().setName(name);
		course.getInfo().setColorRes(color);
		course.getInfo().getTimes().add(new CourseTime());
		return course;
	}

	private <T extends Task> T task(T task, String title, int year, int month, int dayOfMonth, int hour) {
		task.setTitle(title);
		task.setDueDate(year, month, dayOfMonth);
		// Minutes are always 0, so each time reads as a whole hour.
		task.setDueTime(hour, 0);
		return task;
	}

	/**
	 * The grid column of the month's 1st, 0 for Sunday.
	 */
	private int firstColumn(Calendar month) {
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so a 1st on a Wednesday (4) gives
		// column 3.
		return first.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private View cell(ViewCalendar calendar, int index) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_gridview_days);
		// getChildAt counts from the first visible cell, so the adapter index is shifted by
		// getFirstVisiblePosition.
		return grid.getChildAt(index - grid.getFirstVisiblePosition());
	}

	private void clickDay(ViewCalendar calendar, int index) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_gridview_days);
		// The index serves as both the position and the id of the click.
		grid.performItemClick(cell(calendar, index), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(ViewCalendar calendar, int arrow, int times) {
		for (int i = 0; i < times; i++) {
			calendar.findViewById(arrow).performClick();
		}
		// One idle after all the presses lets the redraws settle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background(View cell) {
		// Cell backgrounds must be ColorDrawables, or the cast throws.
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	private int dotColor(Drawable dot) {
		// Dots are GradientDrawables whose colour state list has a single default colour.
		return ((GradientDrawable) dot).getColor().getDefaultColor();
	}

	private int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private String text(ViewCalendar calendar, int id) {
		return ((TextView) calendar.findViewById(id)).getText().toString();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
