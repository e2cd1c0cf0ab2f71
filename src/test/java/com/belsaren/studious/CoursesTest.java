/*
 * Courses are driven through the screens the way a user would drive them. start() builds Courses.
 * The helpers then build AddCourse or EditCourse from the intent Courses asked to start, fill the
 * CourseInfoFragment through its pickers, and use save() to pass the editor's result back to
 * Courses with receiveResult. The course list is static state read through Courses.getCourses(),
 * so it is cleared before each test, and restart() clears it again so the list is read back from
 * courses.stud. The main looper is idled after most steps so that dialogs, fragment transactions
 * and posted work have run before anything is asserted.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.studious.activity.AddCourse;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.activity.EditCourse;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.ui.CheckableImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adds, edits, deletes and keeps courses, driving Courses, AddCourse and EditCourse and their
 * dialogs as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	/**
	 * Because Courses keeps its list in a static field, one test's courses would otherwise carry
	 * into the next.
	 */
	@Before
	public void forgetCourses() {
		Courses.setCourses(null);
		// Running AsyncTask work on the calling thread means a background save has finished before
		// the next assertion, instead of waiting on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void addsACourseFromTheCourseInfoScreen() {
		Courses courses = start();
		// The add button only reveals the add-task item, so its visibility is checked before
		// openAddCourse clicks it.
		courses.findViewById(R.id.layout_action_bar_add_button).performClick();
		assertEquals(View.VISIBLE, courses.findViewById(R.id.layout_action_bar_add_task).getVisibility());
		AddCourse add = openAddCourse(courses);
		View info = courseInfo(add);

		name(info, "Math");
		// Grid cell 1 and colour cell 5 are expected to give ic_course_math and course_red, as the
		// assertions further down check.
		pickIconAndColour(add, info, 1, 5);
		// In the days picker index 1 is Monday and index 3 is Wednesday, so this slot later reads
		// "mw" in the row's days label.
		fillSlot(add, info, 0, new int[] {1, 3}, 10, 0, 11, 0);
		ViewGroup schedule = schedule(info);
		// Two clicks on row 0's button add two rows, giving three.
		addButton(schedule, 0).performClick();
		addButton(schedule, 0).performClick();
		assertEquals(3, schedule.getChildCount());
		// On the last row the same button removes that row, so clicking row 2 brings the count
		// back to two.
		addButton(schedule, 2).performClick();
		assertEquals(2, schedule.getChildCount());
		fillSlot(add, info, 1, new int[] {5}, 13, 0, 14, 30);
		// Vibrate is stored as phone state 1, which the assertion on getPhoneState below checks.
		info.findViewById(R.id.fragment_courseinfo_state_vibrate_button).performClick();
		assertEquals("Phone will vibrate when you are called or texted during class.",
				ShadowToast.getTextOfLatestToast());
		assertFalse(stateButton(info, R.id.fragment_courseinfo_state_default_button).isChecked());
		save(courses, add, info);

		Info saved = Courses.getCourses().get(0).getInfo();
		assertEquals("Math", saved.getName());
		assertEquals(1, saved.getPhoneState());
		assertEquals(R.drawable.ic_course_math, saved.getIconRes());
		assertEquals(R.color.course_red, saved.getColorRes());
		assertEquals(2, saved.getTimes().size());
		// Each time slot gets one start alarm and one end alarm, whatever its days are. Two slots
		// therefore give 4 alarms, not one pair per day held.
		assertEquals(4, alarms(courses));
		View row = row(courses, 0);
		assertEquals("Math", text(row, R.id.courselist_item_title_textview));
		// Each slot fills one line in 12-hour form with an a or p suffix, so 13:00 shows as 1:00p
		// and 14:30 as 2:30p.
		assertEquals("10:00a - 11:00a\n1:00p - 2:30p", text(row, R.id.courselist_item_time_textview));
		assertEquals("mw\nf", text(row, R.id.courselist_item_days_textview));
		assertTrue(courses.getFileStreamPath("courses.stud").exists());
	}

	@Test
	public void aRowShowsBothTimeSlotsAndTheirDays() {
		// The course is built in code: day 1 runs 9:00 to 10:00 and day 5 runs 13:00 to 14:00,
		// since the start hour is 8 plus the day index.
		Course course = new Course();
		course.getInfo().setName("Math");
		for (int day : new int[] {1, 5}) {
			CourseTime time = new CourseTime();
			time.getDays()[day] = true;
			time.setStartTime(8 + day, 0);
			time.setEndTime(9 + day, 0);
			course.getInfo().getTimes().add(time);
		}
		ArrayList<Course> list = new ArrayList<Course>();
		list.add(course);
		Courses.setCourses(list);
		// The row is taken from the laid-out ListView rather than from row(), because row() makes
		// a fresh view that was never measured and has no real size.
		View row = ((ListView) start().findViewById(R.id.fragment_courselist_listview)).getChildAt(0);

		View days = row.findViewById(R.id.courselist_item_days_textview);
		// The box of the days view is moved into the row's coordinates. The assertions then
		// require the two-line label to have a height and to end inside the row rather than below
		// it.
		Rect box = new Rect(0, 0, days.getWidth(), days.getHeight());
		((ViewGroup) row).offsetDescendantRectToMyCoords(days, box);
		assertTrue(box.height() > 0);
		assertTrue(box.bottom <= row.getHeight());
	}

	@Test
	public void saveRefusesAMissingNameNoDaysOrAnEmptyTimeAndCancelAddsNothing() {
		Courses courses = start();
		AddCourse add = openAddCourse(courses);
		View info = courseInfo(add);

		// The checks run in order: name first, then days, then the time range. Each refused save
		// shows its own toast and leaves the screen open.
		info.findViewById(R.id.button_save).performClick();
		assertEquals("Please give this class a name.", ShadowToast.getTextOfLatestToast());
		name(info, "Art");
		info.findViewById(R.id.button_save).performClick();
		assertEquals("Please pick the days that you have this class.", ShadowToast.getTextOfLatestToast());
		// Equal start and end times, 11:00 to 11:00, are refused the same way as a start after the
		// end.
		fillSlot(add, info, 0, new int[] {2}, 11, 0, 11, 0);
		info.findViewById(R.id.button_save).performClick();
		assertEquals("Start time is later than or equal to the end time.", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		info.findViewById(R.id.button_cancel).performClick();
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		// A cancelled result goes to Courses just as a saved one would, and it must add no course
		// and schedule no alarms.
		shadowOf(courses).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
		assertEquals(0, Courses.getCourses().size());
		assertEquals(0, alarms(courses));
	}

	@Test
	public void editReplacesTheCourseAtItsPosition() {
		Courses courses = start();
		addCourse(courses, "Art");
		addCourse(courses, "Bio");

		// Long-pressing position 1 opens a prompt titled with that course's name.
		DialogFragment prompt = longPress(courses, 1);
		assertEquals("Bio", shadowOf(prompt.getDialog()).getTitle());
		EditCourse edit = openEditCourse(courses, prompt);
		View info = courseInfo(edit);
		assertEquals("Bio", ((EditText) info.findViewById(R.id.fragment_courseinfo_name_edittext)).getText().toString());
		name(info, "Biology");
		// Saving replaces the course in place, so the count stays at 2 and row 1 shows the new
		// name.
		save(courses, edit, info);

		assertEquals(2, Courses.getCourses().size());
		assertEquals("Biology", text(row(courses, 1), R.id.courselist_item_title_textview));
		// Reading courses.stud again confirms that the stored file keeps the same order and the
		// edited name.
		restart();
		assertEquals("Art", Courses.getCourses().get(0).getInfo().getName());
		assertEquals("Biology", Courses.getCourses().get(1).getInfo().getName());
	}

	@Test
	public void editRotatedBeforeSavingStillReplacesItsOwnCourse() {
		Courses courses = start();
		addCourse(courses, "Art");
		addCourse(courses, "Bio");

		longPress(courses, 1).getView().findViewById(R.id.dialog_task_prompt_edit).performClick();
		Intent started = shadowOf(courses).getNextStartedActivityForResult().intent;
		// recreate() tears EditCourse down and builds it again, as a rotation would. The save
		// afterwards must still replace position 1, so whatever tells the screen which course it
		// edits has to survive recreation.
		EditCourse edit = Robolectric.buildActivity(EditCourse.class, parcelled(started)).setup().recreate().get();
		View info = courseInfo(edit);
		name(info, "Biology");
		save(courses, edit, info);

		assertEquals("Art", Courses.getCourses().get(0).getInfo().getName());
		assertEquals("Biology", Courses.getCourses().get(1).getInfo().getName());
	}

	@Test
	public void editSetsTheClassAlarmsAnewFromTheEditedCourse() {
		Courses courses = start();
		addCourse(courses, "Chem");
		EditCourse edit = openEditCourse(courses, longPress(courses, 0));
		View info = courseInfo(edit);
		// The start of slot 0 moves from the 9:00 that addCourse set to 8:45.
		pickTime(edit, schedule(info).getChildAt(0).findViewById(R.id.layout_courseinfo_row_start_button), 8, 45);
		info.findViewById(R.id.fragment_courseinfo_state_vibrate_button).performClick();
		save(courses, edit, info);

		// Still two alarms after the save means the old pair was replaced, not joined by a new
		// pair.
		assertEquals(2, alarms(courses));
		ScheduledAlarm start = shadowOf((AlarmManager) courses.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(start.triggerAtTime);
		// 8 * 60 + 45 = 525 minutes into the day is the new start time.
		assertEquals(8 * 60 + 45, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// The alarm's intent carries mode 1, the same number vibrate is saved as.
		assertEquals(1, shadowOf(start.operation).getSavedIntent().getIntExtra("AlarmService.Mode", -1));
	}

	@Test
	public void deleteAsksFirstThenRemovesTheCourseAndItsAlarms() {
		Courses courses = start();
		addCourse(courses, "Chem");
		assertEquals(2, alarms(courses));

		DialogFragment prompt = longPress(courses, 0);
		View delete = prompt.getView().findViewById(R.id.dialog_task_prompt_delete);
		// The first delete is answered with the negative button, which must leave the course in
		// place.
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, Courses.getCourses().size());
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the removal, the list refresh and the save posted by the positive button
		// finish.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, Courses.getCourses().size());
		assertEquals(0, ((ListView) courses.findViewById(R.id.fragment_courselist_listview)).getCount());
		assertEquals(0, alarms(courses));
		// Reloading from the file shows the deletion was saved as well.
		restart();
		assertEquals(0, Courses.getCourses().size());
	}

	@Test
	public void aNewStartReadsBackTheSavedCourses() {
		// Saving must also work where world-readable files are refused, from Android 7 on.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		Courses courses = start();
		addCourse(courses, "Art");
		AddCourse add = openAddCourse(courses);
		View info = courseInfo(add);
		name(info, "Music Theory");
		// Icon cell 11 and colour cell 2 are expected to give ic_course_music and course_orange.
		pickIconAndColour(add, info, 11, 2);
		// Days 0 and 6 give the label "ssa", and 8:15 to 9:45 gives "8:15a - 9:45a".
		fillSlot(add, info, 0, new int[] {0, 6}, 8, 15, 9, 45);
		addButton(schedule(info), 0).performClick();
		// Day 4 is labelled "r", and 15:00 to 16:00 shows as "3:00p - 4:00p".
		fillSlot(add, info, 1, new int[] {4}, 15, 0, 16, 0);
		// Airplane is stored as phone state 2.
		info.findViewById(R.id.fragment_courseinfo_state_airplane_button).performClick();
		save(courses, add, info);

		restart();
		assertEquals(2, Courses.getCourses().size());
		assertEquals("Art", Courses.getCourses().get(0).getInfo().getName());
		Info music = Courses.getCourses().get(1).getInfo();
		assertEquals("Music Theory", music.getName());
		assertEquals(2, music.getPhoneState());
		assertEquals(R.drawable.ic_course_music, music.getIconRes());
		assertEquals(R.color.course_orange, music.getColorRes());
		assertEquals(2, music.getTimes().size());
		CourseTime first = music.getTimes().get(0);
		assertEquals("ssa", first.getDaysLabel());
		assertEquals("8:15a - 9:45a", first.getTimeRange());
		assertEquals("r", music.getTimes().get(1).getDaysLabel());
		assertEquals("3:00p - 4:00p", music.getTimes().get(1).getTimeRange());
	}

	@Test
	public void timeSlotsStopAtFiveAndOnlyTheLastRowRemoves() {
		AddCourse add = openAddCourse(start());
		ViewGroup schedule = schedule(courseInfo(add));
		// Six clicks ask for seven rows, but the schedule stops at 5.
		for (int i = 0; i < 6; i++) {
			addButton(schedule, 0).performClick();
		}
		assertEquals(5, schedule.getChildCount());
		// Only the first and last rows show the button: the first adds a row and the last removes
		// one, while middle rows such as row 3 hide it.
		assertEquals(View.VISIBLE, addButton(schedule, 0).getVisibility());
		assertEquals(View.INVISIBLE, addButton(schedule, 3).getVisibility());
		assertEquals(View.VISIBLE, addButton(schedule, 4).getVisibility());

		// Removing row 4 makes row 3 the last row, so its button shows again.
		addButton(schedule, 4).performClick();
		assertEquals(4, schedule.getChildCount());
		assertEquals(View.VISIBLE, addButton(schedule, 3).getVisibility());
	}

	@Test
	public void phoneStateKeepsOneButtonCheckedAndDefaultSchedulesNoAlarms() {
		Courses courses = start();
		AddCourse add = openAddCourse(courses);
		View info = courseInfo(add);
		assertTrue(stateButton(info, R.id.fragment_courseinfo_state_default_button).isChecked());
		CheckableImageButton silent = stateButton(info, R.id.fragment_courseinfo_state_silent_button);
		silent.performClick();
		// A second click on the checked button does not uncheck it, so exactly one phone state
		// stays chosen.
		silent.performClick();
		assertTrue(silent.isChecked());
		assertFalse(stateButton(info, R.id.fragment_courseinfo_state_default_button).isChecked());

		stateButton(info, R.id.fragment_courseinfo_state_default_button).performClick();
		assertEquals("Phone settings will not be changed during class.", ShadowToast.getTextOfLatestToast());
		assertFalse(silent.isChecked());
		name(info, "Gym");
		fillSlot(add, info, 0, new int[] {1}, 9, 0, 10, 0);
		save(courses, add, info);
		// Default is stored as 3 and schedules no class alarms, because the phone is not changed
		// during class.
		assertEquals(3, Courses.getCourses().get(0).getInfo().getPhoneState());
		assertEquals(0, alarms(courses));
	}

	// ---- helpers ----

	private Courses start() {
		// setup() runs the activity through create, start and resume. Idling then runs work it
		// posted, such as loading the course list.
		Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return courses;
	}

	/** A new start of the app: the in-memory list is gone, courses.stud is read again. */
	private Courses restart() {
		Courses.setCourses(null);
		return start();
	}

	/** Opens AddCourse from the action bar's add-task button and returns it. */
	private static AddCourse openAddCourse(Courses courses) {
		courses.findViewById(R.id.layout_action_bar_add_task).performClick();
		// Robolectric records the startActivityForResult call instead of launching the activity,
		// so the test builds AddCourse itself from the recorded intent.
		Intent started = shadowOf(courses).getNextStartedActivityForResult().intent;
		assertEquals(AddCourse.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(AddCourse.class, started).setup().get();
	}

	/** Adds a silent course held on Mondays, 9:00 to 10:00. */
	private static void addCourse(Courses courses, String name) {
		AddCourse add = openAddCourse(courses);
		View info = courseInfo(add);
		name(info, name);
		fillSlot(add, info, 0, new int[] {1}, 9, 0, 10, 0);
		info.findViewById(R.id.fragment_courseinfo_state_silent_button).performClick();
		save(courses, add, info);
	}

	/** Presses Edit in a course's prompt and starts EditCourse on what it is sent. */
	private static EditCourse openEditCourse(Courses courses, DialogFragment prompt) {
		prompt.getView().findViewById(R.id.dialog_task_prompt_edit).performClick();
		Intent started = shadowOf(courses).getNextStartedActivityForResult().intent;
		// Because of parcelled(), changes made in EditCourse before Save cannot reach the course
		// object that Courses holds.
		return Robolectric.buildActivity(EditCourse.class, parcelled(started)).setup().get();
	}

	private static View courseInfo(FragmentActivity activity) {
		// AddCourse and EditCourse both host the course form under this tag, so one helper serves
		// both screens.
		return activity.getSupportFragmentManager().findFragmentByTag("CourseInfoFragment").getView();
	}

	private static void name(View info, String name) {
		((EditText) info.findViewById(R.id.fragment_courseinfo_name_edittext)).setText(name);
	}

	private static ViewGroup schedule(View info) {
		return (ViewGroup) info.findViewById(R.id.fragment_courseinfo_schedule_holder);
	}

	private static CheckableImageButton stateButton(View info, int id) {
		return (CheckableImageButton) info.findViewById(id);
	}

	/** Long-presses a course row and returns the prompt it opens. */
	private static DialogFragment longPress(Courses courses, int position) {
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		// The long-click listener is called directly, with a row view built by the adapter and an
		// id of 0.
		list.getOnItemLongClickListener().onItemLongClick(list, row(courses, position), position, 0);
		return dialog(courses, "CoursePromptDialog");
	}

	/** Intents cross a process boundary as parcels, so the started screen gets copies. */
	private static Intent parcelled(Intent intent) {
		// The intent is written and read back through a Parcel, so its Parcelable extras come out
		// as new objects made by their CREATORs.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Reading has to start at position 0, where writing began.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	private static View addButton(ViewGroup schedule, int row) {
		return schedule.getChildAt(row).findViewById(R.id.layout_courseinfo_row_add_imagebutton);
	}

	private static DialogFragment dialog(FragmentActivity activity, String tag) {
		// show() commits its fragment transaction on the main looper, so the looper is idled
		// before the fragment is looked up by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Opens the icon picker and the colour picker in turn and taps the given grid cells. */
	private static void pickIconAndColour(FragmentActivity activity, View info, int icon, int colour) {
		info.findViewById(R.id.fragment_courseinfo_icon_button).performClick();
		pickGridItem(activity, "IconPickerFragment", icon);
		info.findViewById(R.id.fragment_courseinfo_color_button).performClick();
		pickGridItem(activity, "ColorPickerFragment", colour);
	}

	private static void pickGridItem(FragmentActivity activity, String tag, int position) {
		GridView grid = (GridView) dialog(activity, tag).getView().findViewById(R.id.fragment_dialog_icon_gridview);
		// The click goes through the grid's item-click listener with no item view, which is enough
		// for a picker that reads the position.
		grid.performItemClick(null, position, 0);
	}

	/** Picks the days, start and end of one schedule row through its three pickers. */
	private static void fillSlot(FragmentActivity activity, View info, int row, int[] days,
			int startHour, int startMinute, int endHour, int endMinute) {
		View slot = schedule(info).getChildAt(row);
		slot.findViewById(R.id.layout_courseinfo_row_days_button).performClick();
		// The days dialog is a multi-choice list. Each click toggles one day index, and indices
		// run from 0 for Sunday to 6 for Saturday.
		AlertDialog daysDialog = (AlertDialog) dialog(activity, "daysPicker").getDialog();
		for (int day : days) {
			daysDialog.getListView().performItemClick(null, day, 0);
		}
		// The chosen days only reach the row once the positive button confirms them.
		daysDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pickTime(activity, slot.findViewById(R.id.layout_courseinfo_row_start_button), startHour, startMinute);
		pickTime(activity, slot.findViewById(R.id.layout_courseinfo_row_end_button), endHour, endMinute);
	}

	private static void pickTime(FragmentActivity activity, View button, int hour, int minute) {
		button.performClick();
		TimePickerDialog picker = (TimePickerDialog) dialog(activity, "timePicker").getDialog();
		// updateTime sets the picker's hour and minute, and the positive button reports them to
		// the listener.
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// The picked time reaches the row's button after the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses Save and hands AddCourse's or EditCourse's result back to Courses. */
	private static void save(Courses courses, Activity editor, View info) {
		info.findViewById(R.id.button_save).performClick();
		// Finishing shows that the editor accepted the input; a refused save keeps the screen
		// open, as the validation test shows.
		assertTrue(editor.isFinishing());
		// receiveResult looks up the request code from the intent the editor was started with, so
		// the editor's own getIntent() is passed along with the result code and data it set.
		shadowOf(courses).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int alarms(Context context) {
		// Counts the alarms the shadow AlarmManager still holds; cancelled alarms are no longer in
		// this list.
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
	}

	private static View row(Courses courses, int position) {
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		// A null convertView makes the adapter inflate and fill a new row for that position.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
