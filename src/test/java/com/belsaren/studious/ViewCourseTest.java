/*
 * Exercises ViewCourse with a single sample course. Each test starts Courses with courses in
 * memory, or with none so that the saved ones are loaded, then clicks the first row and launches
 * the ViewCourse that Courses requests. From there it drives tabs, add and edit screens, prompts
 * and dialogs through their views. Intents pass through a Parcel before each launch, and results
 * are handed back with receiveResult. Effects are checked in the list views, the course list
 * Courses holds, the scheduled alarms and the saved courses.stud file, with times built by at()
 * relative to the current day.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsaren.studious.activity.AddHomework;
import com.belsaren.studious.activity.AddNote;
import com.belsaren.studious.activity.AddTest;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.activity.EditHomework;
import com.belsaren.studious.activity.EditNote;
import com.belsaren.studious.activity.EditTest;
import com.belsaren.studious.activity.ViewCourse;
import com.belsaren.studious.activity.ViewHomework;
import com.belsaren.studious.activity.ViewNote;
import com.belsaren.studious.activity.ViewTest;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.DataParser;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.courseedit.dialog.TaskPromptFragment;
import com.belsaren.studious.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A course's homework, tests and notes, opened from Courses by clicking the course row.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewCourseTest {

	@Before
	public void forgetCourses() {
		Courses.setCourses(null);
		// AsyncTask work runs inline, so background work the code starts is done before its
		// effects are checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void tabsFollowClicksAndSwipes() {
		ViewCourse viewCourse = openCourse(one(course()));
		// The action bar of ViewCourse shows the course name.
		assertEquals("Physics", text(viewCourse, R.id.layout_action_bar_title_textview));
		ViewGroup tabs = (ViewGroup) viewCourse.findViewById(R.id.fragment_view_course_tabs);
		ViewPager pager = (ViewPager) viewCourse.findViewById(R.id.fragment_view_course_viewpager);
		assertEquals("Tests", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The homework tab is selected when the course opens.
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(1).performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		// A swipe from page 1 moves to page 2, and the selected tab follows the pager, not only
		// clicks.
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
	}

	@Test
	public void addHomeworkFillsTheFormAndSavesIt() throws Exception {
		ViewCourse viewCourse = openCourse(one(course()));
		Intent add = startAdd(viewCourse, 0);
		AddHomework addHomework = launch(AddHomework.class, add);
		Button time = (Button) addHomework.findViewById(R.id.fragment_addhomework_time_button);
		Button reminder = (Button) addHomework.findViewById(R.id.fragment_addhomework_reminder_time);
		// A new homework defaults to tomorrow at 9:00a, the course's next class as set by
		// course(), with a 4:00p reminder switched on.
		assertEquals("Tomorrow", text(addHomework, R.id.fragment_addhomework_date_button));
		assertEquals("9:00a", time.getText().toString());
		assertEquals("4:00p", reminder.getText().toString());
		assertTrue(((CheckBox) addHomework.findViewById(R.id.fragment_addhomework_reminder_check)).isChecked());

		// Saving with no title shows a toast and leaves the screen open.
		addHomework.findViewById(R.id.button_save).performClick();
		assertEquals("Please set the homework title.", ShadowToast.getTextOfLatestToast());
		assertFalse(addHomework.isFinishing());

		((EditText) addHomework.findViewById(R.id.fragment_addhomework_title_edittext)).setText("Chapter 4");
		// Cell n stands for problem n+1. Dragging across cells 0 to 2 selects problems 1 to 3, and
		// taps on cells 4, 6 and 8 add problems 5, 7 and 9, which are listed as 1-3, 5-9 odd.
		ViewGroup grid = openProblems(addHomework);
		touch(grid, MotionEvent.ACTION_DOWN, 0);
		touch(grid, MotionEvent.ACTION_MOVE, 1);
		touch(grid, MotionEvent.ACTION_MOVE, 2);
		touch(grid, MotionEvent.ACTION_UP, 2);
		for (int cell = 4; cell <= 8; cell += 2) {
			tap(grid, cell);
		}
		saveProblems(addHomework);
		assertEquals("1-3, 5-9 odd", text(addHomework, R.id.fragment_addhomework_problems_list));

		time.performClick();
		// The picker takes 24-hour values, so 18:30 is shown as 6:30p.
		pickTime(addHomework, 18, 30);
		assertEquals("6:30p", time.getText().toString());
		// The reminder is set to 17:00, and spinner position 2 puts it two days before the due
		// day: with the due time at(1, 18, 30), the reminder is at(-1, 17, 0).
		reminder.performClick();
		pickTime(addHomework, 17, 0);
		((Spinner) addHomework.findViewById(R.id.fragment_addhomework_reminder_days)).setSelection(2);
		addHomework.findViewById(R.id.button_save).performClick();
		receive(viewCourse, add, addHomework);

		assertEquals(1, list(viewCourse, 0).getCount());
		assertEquals("Chapter 4", rowTitle(list(viewCourse, 0), 0));
		Homework homework = Courses.getCourses().get(0).getHomework(0);
		assertEquals(at(1, 18, 30), homework.getDueMillis());
		assertEquals(at(-1, 17, 0), homework.getReminderMillis());
		// The next alarm is set for the reminder time, and the problems text reaches the saved
		// file.
		assertEquals(homework.getReminderMillis(), shadowOf(alarms(viewCourse)).getNextScheduledAlarm().triggerAtTime);
		assertTrue(savedText(viewCourse).contains("1-3, 5-9 odd"));
	}

	@Test
	public void homeworkSavedWithoutAReminderPostsNothing() throws Exception {
		ViewCourse viewCourse = openCourse(one(course()));
		Intent add = startAdd(viewCourse, 0);
		AddHomework addHomework = launch(AddHomework.class, add);
		((EditText) addHomework.findViewById(R.id.fragment_addhomework_title_edittext)).setText("Reading");
		// The reminder box starts checked, so one click turns the reminder off.
		addHomework.findViewById(R.id.fragment_addhomework_reminder_check).performClick();
		addHomework.findViewById(R.id.button_save).performClick();
		receive(viewCourse, add, addHomework);

		Application app = RuntimeEnvironment.getApplication();
		// Every scheduled alarm is fired: its PendingIntent is sent, then the service it started
		// is created and given a start command, with idling in between so posted work runs. None
		// of this may post a notification.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms(viewCourse)).getScheduledAlarms()) {
			alarm.operation.send();
			idle();
			Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create()
					.startCommand(0, 1);
			idle();
		}
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void addTestAndNoteFromTheirPages() throws Exception {
		ViewCourse viewCourse = openCourse(one(course()));
		Intent add = startAdd(viewCourse, 1);
		AddTest addTest = launch(AddTest.class, add);
		// A new test also defaults to tomorrow.
		assertEquals("Tomorrow", text(addTest, R.id.fragment_addtest_date_button));
		((EditText) addTest.findViewById(R.id.fragment_addtest_title_edittext)).setText("Midterm");
		addTest.findViewById(R.id.button_save).performClick();
		receive(viewCourse, add, addTest);
		assertEquals("Midterm", rowTitle(list(viewCourse, 1), 0));
		// Its alarm falls at 4:00p today, at(0, 16, 0), the day before the default due date.
		assertEquals(at(0, 16, 0), shadowOf(alarms(viewCourse)).getNextScheduledAlarm().triggerAtTime);

		add = startAdd(viewCourse, 2);
		AddNote addNote = launch(AddNote.class, add);
		((EditText) addNote.findViewById(R.id.fragment_addnote_title_edittext)).setText("Formulas");
		((EditText) addNote.findViewById(R.id.fragment_addnote_description_edittext)).setText("F = ma");
		addNote.findViewById(R.id.button_save).performClick();
		receive(viewCourse, add, addNote);
		View note = list(viewCourse, 2).getChildAt(0);
		assertEquals("Formulas", text(note, R.id.notelist_item_title_textview));
		// The note's description shows as its content line in the list and is written to the saved
		// file.
		assertEquals("F = ma", text(note, R.id.notelist_item_content_textview));
		assertTrue(savedText(viewCourse).contains("F = ma"));
	}

	@Test
	public void clickingAnItemShowsItsDetailsWithLinks() {
		Course course = course();
		Homework homework = homework("Essay", at(2, 8, 0));
		// The homework's description holds a domain name and the note's content an email address,
		// so the views can turn them into links.
		homework.setDescription("see example.com");
		homework.setProblems("1-3");
		course.addHomework(homework);
		Task test = new Task();
		test.setTitle("Quiz");
		test.setDescription("room 4");
		test.setDueMillis(at(3, 10, 15));
		course.addTask(test);
		course.addNote(note("Links", "mail me@example.com"));
		ViewCourse viewCourse = openCourse(one(course));

		Activity shown = open(viewCourse, 0, ViewHomework.class);
		// Homework details join the problems and the description with a blank line, and the time
		// shows as 8:00a from at(2, 8, 0).
		assertEquals("1-3\n\nsee example.com", text(shown, R.id.view_task_details));
		assertEquals("8:00a", text(shown, R.id.view_task_time));
		assertTrue(((TextView) shown.findViewById(R.id.view_task_details)).getUrls().length > 0);
		shown = open(viewCourse, 1, ViewTest.class);
		assertEquals("room 4", text(shown, R.id.view_task_details));
		assertEquals("10:15a", text(shown, R.id.view_task_time));
		shown = open(viewCourse, 2, ViewNote.class);
		assertEquals("mail me@example.com", text(shown, R.id.view_note_content));
		assertTrue(((TextView) shown.findViewById(R.id.view_note_content)).getUrls().length > 0);
	}

	@Test
	public void longPressEditsThenDeletesAnItem() throws Exception {
		ViewCourse viewCourse = openCourse(one(course()));
		addTitled(viewCourse, 0, AddHomework.class, R.id.fragment_addhomework_title_edittext, "Lab report");
		ShadowAlarmManager alarms = shadowOf(alarms(viewCourse));
		assertEquals(1, alarms.getScheduledAlarms().size());

		// Long-pressing the row opens a prompt titled with the item's title, and Edit then starts
		// EditHomework under request code 5.
		assertEquals("Lab report", shadowOf(longPress(viewCourse, 0, 0).getDialog()).getTitle().toString());
		Intent edit = edit(viewCourse, 5);
		EditHomework editHomework = launch(EditHomework.class, edit);
		((EditText) editHomework.findViewById(R.id.fragment_addhomework_title_edittext)).setText("Lab report 2");
		editHomework.findViewById(R.id.button_save).performClick();
		receive(viewCourse, edit, editHomework);
		assertEquals(1, list(viewCourse, 0).getCount());
		assertEquals("Lab report 2", rowTitle(list(viewCourse, 0), 0));
		// Saving the edit replaces the row and keeps one alarm, so the old reminder is not left
		// beside a new one.
		assertEquals(1, alarms.getScheduledAlarms().size());

		longPress(viewCourse, 0, 0).getDialog().findViewById(R.id.dialog_task_prompt_delete).performClick();
		// Delete asks for confirmation, then removes the row, its alarm and its text in the saved
		// file.
		assertEquals("Delete this homework?", confirm());
		assertEquals(0, list(viewCourse, 0).getCount());
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertFalse(savedText(viewCourse).contains("Lab report"));
	}

	@Test
	public void editsOfATestAndANoteComeBackUnderTheirOwnRequests() {
		Course course = course();
		Task test = new Task();
		test.setTitle("Quiz");
		// Due in two days, with a reminder set for today at 4:00p.
		test.setDueMillis(at(2, 10, 0));
		test.setReminderMillis(at(0, 16, 0));
		course.addTask(test);
		course.addNote(note("Idea", ""));
		ViewCourse viewCourse = openCourse(one(course));

		longPress(viewCourse, 1, 0);
		// Tests are edited under request code 6 and notes under request code 7, beside 5 for
		// homework.
		Intent edit = edit(viewCourse, 6);
		EditTest editTest = launch(EditTest.class, edit);
		((EditText) editTest.findViewById(R.id.fragment_addtest_title_edittext)).setText("Quiz 2");
		editTest.findViewById(R.id.button_save).performClick();
		receive(viewCourse, edit, editTest);
		assertEquals("Quiz 2", rowTitle(list(viewCourse, 1), 0));
		// After the edit, the next alarm is at(1, 16, 0), 4:00p on the day before the day-2 due
		// date, instead of the reminder that was set for today.
		assertEquals(at(1, 16, 0), shadowOf(alarms(viewCourse)).getNextScheduledAlarm().triggerAtTime);

		longPress(viewCourse, 2, 0);
		edit = edit(viewCourse, 7);
		EditNote editNote = launch(EditNote.class, edit);
		((EditText) editNote.findViewById(R.id.fragment_addnote_description_edittext)).setText("Try it");
		editNote.findViewById(R.id.button_save).performClick();
		receive(viewCourse, edit, editNote);
		// The edited note replaces the old one rather than being added beside it.
		assertEquals(1, list(viewCourse, 2).getCount());
		assertEquals("Try it", text(list(viewCourse, 2).getChildAt(0), R.id.notelist_item_content_textview));
	}

	@Test
	public void editorsRotatedBeforeSavingReplaceTheItemOpened() {
		Course course = course();
		course.addHomework(homework("Essay", at(1, 9, 0)));
		course.addHomework(homework("Lab", at(2, 9, 0)));
		course.addTask(dated(new Task(), "Quiz", at(1, 9, 0)));
		course.addTask(dated(new Task(), "Final", at(2, 9, 0)));
		course.addNote(note("One", ""));
		course.addNote(note("Two", ""));
		ViewCourse viewCourse = openCourse(one(course));
		// The editor class, title field and row title id, indexed by page: 0 homework, 1 tests, 2
		// notes.
		Class<?>[] editors = { EditHomework.class, EditTest.class, EditNote.class };
		int[] titles = { R.id.fragment_addhomework_title_edittext, R.id.fragment_addtest_title_edittext,
				R.id.fragment_addnote_title_edittext };
		int[] rows = { R.id.tasklist_item_title_textview, R.id.tasklist_item_title_textview,
				R.id.notelist_item_title_textview };

		for (int page = 0; page < 3; page++) {
			String first = text(list(viewCourse, page).getChildAt(0), rows[page]);
			// Each page holds two items, and the second row is edited, so the first row must come
			// through unchanged.
			longPress(viewCourse, page, 1);
			Intent edit = edit(viewCourse, 5 + page);
			// recreate() destroys and rebuilds the editor as on a configuration change, so the
			// item being edited must carry over to the new instance before the save.
			Activity editor = started(editors[page].asSubclass(Activity.class), edit).recreate().get();
			idle();
			((EditText) editor.findViewById(titles[page])).setText("Edited");
			editor.findViewById(R.id.button_save).performClick();
			receive(viewCourse, edit, editor);
			assertEquals(first, text(list(viewCourse, page).getChildAt(0), rows[page]));
			assertEquals("Edited", text(list(viewCourse, page).getChildAt(1), rows[page]));
		}
	}

	@Test
	public void problemsReopenWithTheirCellsSelected() {
		Homework homework = homework("Set 2", at(1, 9, 0));
		homework.setProblems("2, 4-6, 8-12 even");
		// EditHomework gets the homework as an extra under EditHomework.Homework, parcelled by
		// launch.
		EditHomework editHomework = launch(EditHomework.class,
				new Intent().putExtra("EditHomework.Homework", homework));
		// Cells for the saved problems reopen selected, so tapping cell 0 adds problem 1 in front
		// of them.
		tap(openProblems(editHomework), 0);
		saveProblems(editHomework);
		assertEquals("1, 2, 4-6, 8-12 even", text(editHomework, R.id.fragment_addhomework_problems_list));
	}

	@Test
	public void problemsIgnoreACancelledTouchAndADragThatLeftItsRow() {
		EditHomework editHomework = launch(EditHomework.class,
				new Intent().putExtra("EditHomework.Homework", homework("Set 3", at(1, 9, 0))));
		ViewGroup grid = openProblems(editHomework);
		touch(grid, MotionEvent.ACTION_DOWN, 0);
		// A down followed by a cancel on cell 0 selects nothing, and the tap on cell 2 then
		// selects problem 3.
		touch(grid, MotionEvent.ACTION_CANCEL, 0);
		tap(grid, 2);

		// A drag that leaves its row, then drifts onto the top row before the finger lifts.
		int columns = ((GridView) grid).getNumColumns();
		// The drag starts on the third row at column 1, which is cell 11 when there are 5 columns,
		// and then moves to cell 1 on the top row.
		touch(grid, MotionEvent.ACTION_DOWN, 2 * columns + 1);
		touch(grid, MotionEvent.ACTION_MOVE, 1);
		View top = grid.getChildAt(3);
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// The last move and the lift happen at y = 5 over the top row's fourth cell. The
			// expected list of only 3 shows that the drag selects nothing.
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, top.getLeft() + top.getWidth() / 2, 5, 0));
		}
		saveProblems(editHomework);
		assertEquals("3", text(editHomework, R.id.fragment_addhomework_problems_list));
	}

	@Test
	public void clearCompletedRemovesTheOverdueItemsAfterTheSeparator() {
		Course course = course();
		course.addHomework(homework("Overdue", at(-2, 9, 0)));
		course.addHomework(homework("Upcoming", at(1, 9, 0)));
		ViewCourse viewCourse = openCourse(one(course));
		ListView homework = list(viewCourse, 0);
		// Upcoming sorts first, then the separator row, then the overdue item, so the list has 3
		// rows.
		assertEquals(3, homework.getCount());
		assertEquals("Upcoming", rowTitle(homework, 0));
		assertEquals("Overdue", rowTitle(homework, 2));
		TaskPromptFragment prompt = longPress(viewCourse, 0, 2);
		assertEquals("Overdue", shadowOf(prompt.getDialog()).getTitle().toString());
		// The long press at row 2 shows that the overdue item sits under the separator, and its
		// prompt is dismissed before clearing.
		prompt.dismiss();

		homework.getChildAt(1).findViewById(R.id.tasklist_separator_delete_imagebutton).performClick();
		assertEquals("Clear completed homework?", confirm());
		assertEquals(1, homework.getCount());
		assertEquals("Upcoming", rowTitle(homework, 0));
		// Only one homework remains in the course that Courses holds as well as in the list.
		assertEquals(1, Courses.getCourses().get(0).getHomeworks().size());
	}

	@Test
	public void clearedTestsStayGoneAfterARestart() {
		Course course = course();
		course.addTask(dated(new Task(), "Quiz", at(-2, 9, 0)));
		course.addTask(dated(new Task(), "Final", at(1, 9, 0)));
		Courses.setCourses(one(course));
		// The course is written to storage, and openCourse(null) then drops the list in memory so
		// that the saved copy is loaded.
		CourseStorage.saveCoursesAsync(RuntimeEnvironment.getApplication());
		ViewCourse viewCourse = openCourse(null);
		list(viewCourse, 1).getChildAt(1).findViewById(R.id.tasklist_separator_delete_imagebutton).performClick();
		assertEquals("Clear completed tests?", confirm());

		// Reopening from storage shows only the upcoming test, so the clear was saved.
		viewCourse = openCourse(null);
		assertEquals(1, list(viewCourse, 1).getCount());
		assertEquals("Final", rowTitle(list(viewCourse, 1), 0));
	}

	@Test
	public void addedItemsSurviveARestart() {
		ViewCourse viewCourse = openCourse(one(course()));
		addTitled(viewCourse, 1, AddTest.class, R.id.fragment_addtest_title_edittext, "Final");
		addTitled(viewCourse, 2, AddNote.class, R.id.fragment_addnote_title_edittext, "Empty page");

		// Starting again from storage shows the course name and both added items.
		viewCourse = openCourse(null);
		assertEquals("Physics", text(viewCourse, R.id.layout_action_bar_title_textview));
		assertEquals("Final", rowTitle(list(viewCourse, 1), 0));
		assertEquals("Empty page", text(list(viewCourse, 2).getChildAt(0), R.id.notelist_item_title_textview));
	}

	@Test
	public void notesWithEmptyContentParseWhereverTheyStand() {
		Course course = course();
		// Empty contents sit both between other notes and after them.
		for (String content : new String[] { "a", "", "c", "" }) {
			course.addNote(note("Note " + content, content));
		}
		// The course's string form, with one more character appended, is parsed back by
		// DataParser, and all four notes must return with their contents in place.
		List<Note> notes = ((Course) new DataParser(course + "\u2191").getCourses().get(0)).getNotes();
		assertEquals(4, notes.size());
		assertEquals("c", notes.get(2).getContent());
		assertEquals("", notes.get(3).getContent());
	}

	private static void idle() {
		// Runs main-looper work that is due within the next second, so posted and briefly delayed
		// tasks finish before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A course held every day at 9:00, so its next class is tomorrow at 9:00. */
	private static Course course() {
		Course course = new Course();
		course.getInfo().setName("Physics");
		CourseTime time = new CourseTime();
		// All seven day flags are set, so the course meets every day.
		for (int i = 0; i < 7; i++) {
			time.getDays()[i] = true;
		}
		time.setStartTime(9, 0);
		time.setEndTime(10, 0);
		course.getInfo().getTimes().add(time);
		return course;
	}

	private static ArrayList<Course> one(Course course) {
		ArrayList<Course> list = new ArrayList<Course>();
		list.add(course);
		return list;
	}

	private static Homework homework(String title, long due) {
		return dated(new Homework(), title, due);
	}

	/**
	 * Sets the title and due time on any Task or subclass and returns it typed as given, so a
	 * Homework stays a Homework.
	 */
	private static <T extends Task> T dated(T task, String title, long due) {
		task.setTitle(title);
		task.setDueMillis(due);
		return task;
	}

	private static Note note(String title, String content) {
		Note note = new Note();
		note.setTitle(title);
		note.setContent(content);
		return note;
	}

	/** Starts Courses with the given courses in memory (null: loading the saved ones) and clicks the first row. */
	private static ViewCourse openCourse(ArrayList<Course> list) {
		Courses.setCourses(list);
		Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
		idle();
		((ListView) courses.findViewById(R.id.fragment_courselist_listview)).performItemClick(null, 0, 0);
		// Row 0 was clicked with no view, which still reaches the list's item-click listener; that
		// listener starts ViewCourse for a result, and the intent is launched here.
		return launch(ViewCourse.class, shadowOf(courses).getNextStartedActivityForResult().intent);
	}

	/** Starts the activity on a parcelled copy of the intent, as the system delivers it. */
	private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		T activity = started(screen, intent).get();
		idle();
		return activity;
	}

	/** The same start, handing back the controller so that a test can recreate the activity. */
	private static <T extends Activity> ActivityController<T> started(Class<T> screen, Intent intent) {
		// Writing the intent into a Parcel and reading it back from position 0 gives the activity
		// new extra objects rather than the test's own, so extras must survive parcelling.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		ActivityController<T> controller = Robolectric.buildActivity(screen, Intent.CREATOR.createFromParcel(parcel)).setup();
		parcel.recycle();
		return controller;
	}

	/** Selects the page by its tab and returns its list, found through the pager's fragment for it. */
	private static ListView list(ViewCourse viewCourse, int page) {
		((ViewGroup) viewCourse.findViewById(R.id.fragment_view_course_tabs)).getChildAt(page).performClick();
		idle();
		int pager = R.id.fragment_view_course_viewpager;
		// Clicking the tab first selects the page so that its fragment exists, which is then found
		// by the tag form FragmentPagerAdapter uses: android:switcher, the pager id and the
		// position.
		Fragment fragment = viewCourse.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page);
		return (ListView) fragment.getView().findViewById(R.id.fragment_tasklist_listview);
	}

	/** Selects the page, then presses the add button and its add-task action. */
	private static Intent startAdd(ViewCourse viewCourse, int page) {
		// Called only to select the page, so the add-task action opens that page's add screen.
		list(viewCourse, page);
		viewCourse.findViewById(R.id.layout_action_bar_add_button).performClick();
		viewCourse.findViewById(R.id.layout_action_bar_add_task).performClick();
		return shadowOf(viewCourse).getNextStartedActivityForResult().intent;
	}

	/** Hands the finished activity's result back to ViewCourse, as the system does. */
	private static void receive(ViewCourse viewCourse, Intent request, Activity finished) {
		// The finished screen must have set RESULT_OK, and its result intent is then delivered
		// under the original request.
		assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
		shadowOf(viewCourse).receiveResult(request, Activity.RESULT_OK, shadowOf(finished).getResultIntent());
		idle();
	}

	/** Adds an item on the page through its add screen, with only its title typed in. */
	private static void addTitled(ViewCourse viewCourse, int page, Class<? extends Activity> screen, int titleId,
			String title) {
		Intent add = startAdd(viewCourse, page);
		Activity adding = launch(screen, add);
		((EditText) adding.findViewById(titleId)).setText(title);
		adding.findViewById(R.id.button_save).performClick();
		receive(viewCourse, add, adding);
	}

	private static Activity open(ViewCourse viewCourse, int page, Class<? extends Activity> screen) {
		ListView list = list(viewCourse, page);
		// Clicks the page's first row and launches the detail screen that its intent names.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(viewCourse).getNextStartedActivity();
		assertEquals(screen.getName(), view.getComponent().getClassName());
		return launch(screen, view);
	}

	private static TaskPromptFragment longPress(ViewCourse viewCourse, int page, int row) {
		// performLongClick runs the row's own long-click handling, and the prompt is then found by
		// its tag.
		list(viewCourse, page).getChildAt(row).performLongClick();
		idle();
		return (TaskPromptFragment) viewCourse.getSupportFragmentManager().findFragmentByTag("TaskPromptDialog");
	}

	/** Presses Edit in the open prompt and returns the editor's intent, checking its request code. */
	private static Intent edit(ViewCourse viewCourse, int requestCode) {
		TaskPromptFragment prompt = (TaskPromptFragment) viewCourse.getSupportFragmentManager()
				.findFragmentByTag("TaskPromptDialog");
		prompt.getDialog().findViewById(R.id.dialog_task_prompt_edit).performClick();
		idle();
		// The request code shows which editor was started: 5 for homework, 6 for tests and 7 for
		// notes in these tests.
		ShadowActivity.IntentForResult started = shadowOf(viewCourse).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/** Presses the positive button of the latest alert and returns its message. */
	private static String confirm() {
		idle();
		// The latest dialog is taken as an AlertDialog, and its message is read before the button
		// closes it.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return message;
	}

	private static ViewGroup openProblems(FragmentActivity activity) {
		activity.findViewById(R.id.fragment_addhomework_problems_button).performClick();
		idle();
		// The problems dialog is found by the tag problemsDialog, and its grid holds one cell per
		// problem.
		DialogFragment problems = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("problemsDialog");
		return (ViewGroup) problems.getDialog().findViewById(R.id.fragment_dialog_problems_gridview);
	}

	private static void saveProblems(FragmentActivity activity) {
		DialogFragment problems = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("problemsDialog");
		problems.getDialog().findViewById(R.id.button_save).performClick();
		idle();
	}

	private static void touch(ViewGroup grid, int action, int cell) {
		View at = grid.getChildAt(cell);
		// Each event lands at the centre of the cell, in the grid's coordinates, with downTime and
		// eventTime 0.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.getLeft() + at.getWidth() / 2,
				at.getTop() + at.getHeight() / 2, 0));
	}

	private static void tap(ViewGroup grid, int cell) {
		touch(grid, MotionEvent.ACTION_DOWN, cell);
		touch(grid, MotionEvent.ACTION_UP, cell);
	}

	/** Drags a finger from the right edge to the left across the pager. */
	private static void swipeLeft(View pager) {
		// Points at width-10, width-60, the middle and x=10, 20 ms apart, followed by a lift at 80
		// ms, make a fast swipe across most of the pager.
		int y = pager.getHeight() / 2;
		int[] xs = { pager.getWidth() - 10, pager.getWidth() - 60, pager.getWidth() / 2, 10 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, xs[i], y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 10, y, 0));
		idle();
	}

	/** Sets the open time picker and presses its OK button. */
	private static void pickTime(FragmentActivity activity, int hour, int minute) {
		idle();
		// Found by the tag timePicker, the dialog's updateTime takes the hour in 24-hour form
		// before OK confirms it.
		DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timePicker");
		TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String rowTitle(ListView list, int row) {
		return text(list.getChildAt(row), R.id.tasklist_item_title_textview);
	}

	private static String text(Object parent, int id) {
		// Looks the id up in an activity or in a view, whichever the parent is.
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static String savedText(Context context) throws Exception {
		// Courses are saved to courses.stud in the app's files directory, which is read here as
		// UTF-8.
		File saved = new File(context.getFilesDir(), "courses.stud");
		return new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
	}

	/** Today plus the given days, at the given time. */
	private static long at(int days, int hour, int minute) {
		// Uses the local calendar: the date is shifted by days, which may be negative, then the
		// time is set with seconds and milliseconds zeroed. For example, at(1, 18, 30) is tomorrow
		// at 18:30:00.000.
		Calendar time = Calendar.getInstance();
		time.add(Calendar.DATE, days);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time.getTimeInMillis();
	}
}
