/*
 * Drives Courses on a large landscape configuration, where the course list and the selected
 * course's detail fragment are shown side by side. Each test saves sample courses through
 * CourseStorage and starts Courses anew so that it loads them. The test then clicks, long-presses,
 * adds and deletes through the real views and dialogs, handing add and edit results back with
 * receiveResult. Helpers find a detail page's list by its position in the ViewPager and drive the
 * task and course prompts. The shared controller lets a test pause and resume the same Courses
 * instance.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.studious.activity.AddCourse;
import com.belsaren.studious.activity.AddHomework;
import com.belsaren.studious.activity.AddNote;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.activity.EditNote;
import com.belsaren.studious.activity.ViewTest;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.component.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * Courses on a large screen: the course list beside the selected course's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-large-land")
public class TwoPaneTest {

	/**
	 * Controller of the Courses built by startWithCourses, kept so that addCourse and the
	 * pause-and-resume test can drive that same instance through its lifecycle.
	 */
	private ActivityController<Courses> controller;

	@Before
	public void forgetCourses() {
		Courses.setCourses(null);
		// AsyncTask work runs inline on the calling thread, so background work started by the code
		// under test is done before the next step reads its effects.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void startShowsTheFirstCourseBesideTheList() {
		Courses courses = startWithCourses("Math", "Art");

		assertTrue(Courses.isTwoPane());
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		assertEquals(2, list.getCount());
		// Row 0, the course shown beside the list, hides its right-edge shadow, while Art's row
		// keeps it visible.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.courselist_item_shadow_right).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.courselist_item_shadow_right).getVisibility());
		// Pages 0, 1 and 2 hold homework, tests and notes, each with the one Math item that
		// startWithCourses saved.
		assertEquals("Math homework", text(page(courses, 0), 0, R.id.tasklist_item_title_textview));
		assertEquals("Math test", text(page(courses, 1), 0, R.id.tasklist_item_title_textview));
		assertEquals("Math note", text(page(courses, 2), 0, R.id.notelist_item_title_textview));
	}

	@Test
	public void tabsCoursesAndItemsOpenWhatIsClicked() {
		Courses courses = startWithCourses("Math", "Art");
		Fragment mathDetail = detail(courses);

		ViewGroup tabs = (ViewGroup) courses.findViewById(R.id.fragment_view_course_tabs);
		// Tab 2 is the notes page: its click moves the pager and relabels the add-task button for
		// that page.
		tabs.getChildAt(2).performClick();
		ViewPager pager = (ViewPager) courses.findViewById(R.id.fragment_view_course_viewpager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		Button addTask = (Button) courses.findViewById(R.id.layout_action_bar_add_task);
		assertEquals("Notes", addTask.getText().toString());
		// Moving the pager directly also relabels the button, so the label follows the page and
		// not only the tab.
		pager.setCurrentItem(1);
		assertEquals("Tests", addTask.getText().toString());

		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		// Selecting Art refills the detail, and its test row then opens ViewTest with the course
		// name as the extra.
		list.performItemClick(list.getChildAt(1), 1, 0);
		ListView artTests = page(courses, 1);
		assertEquals("Art test", text(artTests, 0, R.id.tasklist_item_title_textview));
		artTests.performItemClick(artTests.getChildAt(0), 0, 0);
		Intent viewTest = shadowOf(courses).getNextStartedActivity();
		assertEquals(ViewTest.class.getName(), viewTest.getComponent().getClassName());
		assertEquals("Art", viewTest.getStringExtra("ViewTest.Name"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// After switching to Art and back, the detail fragment is still the instance that was
		// found at the start.
		assertSame(mathDetail, detail(courses));
	}

	@Test
	public void longPressEditsANoteAndDeletesAHomework() {
		Courses courses = startWithCourses("Math");

		// Edit in the notes page's prompt starts EditNote for a result, and that result is fed
		// back to Courses by hand.
		prompt(courses, 2, R.id.dialog_task_prompt_edit);
		Intent edit = shadowOf(courses).getNextStartedActivityForResult().intent;
		EditNote editNote = Robolectric.buildActivity(EditNote.class, edit).setup().get();
		((EditText) editNote.findViewById(R.id.fragment_addnote_title_edittext)).setText("Proofs");
		editNote.findViewById(R.id.button_save).performClick();
		shadowOf(courses).receiveResult(edit, Activity.RESULT_OK, shadowOf(editNote).getResultIntent());
		assertEquals("Proofs", text(page(courses, 2), 0, R.id.notelist_item_title_textview));

		prompt(courses, 0, R.id.dialog_task_prompt_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(0, page(courses, 0).getCount());
		// Deleting the homework leaves the edited note in the course list that Courses holds, not
		// only in the view.
		assertEquals("Proofs", Courses.getCourses().get(0).getNote(0).getTitle());
	}

	@Test
	public void deletingAndAddingCoursesMovesTheDetail() {
		Courses courses = startWithCourses("Math", "Art");

		// Removing the shown first course moves the detail to Art, which is now at position 0, and
		// removing the last course leaves no detail fragment.
		deleteCourse(courses, 0);
		assertEquals("Art homework", text(page(courses, 0), 0, R.id.tasklist_item_title_textview));
		deleteCourse(courses, 0);
		assertNull(detail(courses));

		addCourse(courses, "Bio");
		// A course added when none are left gets a detail again, with an empty homework page.
		assertEquals(0, page(courses, 0).getCount());
		assertNotNull(detail(courses));
	}

	@Test
	public void theFirstAddedCourseIsShownOnceSoItsDeleteLeavesNoDetail() {
		Courses courses = startWithCourses();

		addCourse(courses, "Bio");
		// Pausing and resuming after the add runs the resume path with a course present, and the
		// delete that follows must still leave no detail.
		controller.pause().resume();
		deleteCourse(courses, 0);
		assertNull(detail(courses));
	}

	@Test
	public void addTaskAddsToThePageShownOfTheCourseShown() {
		Courses courses = startWithCourses("Math", "Art");
		Button addTask = (Button) courses.findViewById(R.id.layout_action_bar_add_task);
		assertEquals("Homework", addTask.getText().toString());
		// The notes tab is left selected before Art is picked, and the label goes back to
		// Homework, so picking a course returns the button to the homework page.
		tabs(courses).getChildAt(2).performClick();
		click(courses, 1);
		assertEquals("Homework", addTask.getText().toString());

		addTitled(courses, 0, AddHomework.class, R.id.fragment_addhomework_title_edittext, "Sketch");
		ListView homework = page(courses, 0);
		assertEquals(2, homework.getCount());
		// Sketch is accepted in either homework row, so the order of the two rows isn't pinned
		// here.
		assertTrue(text(homework, 0, R.id.tasklist_item_title_textview).equals("Sketch")
				|| text(homework, 1, R.id.tasklist_item_title_textview).equals("Sketch"));
		addTitled(courses, 2, AddNote.class, R.id.fragment_addnote_title_edittext, "Colours");
		assertEquals("Notes", addTask.getText().toString());
		// The new note is listed after Art's existing one.
		assertEquals("Colours", text(page(courses, 2), 1, R.id.notelist_item_title_textview));
		assertEquals("Art note", text(page(courses, 2), 0, R.id.notelist_item_title_textview));

		// The add-course action starts AddCourse for a result.
		courses.findViewById(R.id.layout_action_bar_add_course).performClick();
		Intent addCourse = shadowOf(courses).getNextStartedActivityForResult().intent;
		assertEquals(AddCourse.class.getName(), addCourse.getComponent().getClassName());
	}

	@Test
	public void deletingACourseCancelsItsHomeworkReminder() {
		Courses courses = startWithCourses("Math");
		addTitled(courses, 0, AddHomework.class, R.id.fragment_addhomework_title_edittext, "Proofs");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) courses.getSystemService(Context.ALARM_SERVICE));
		// Saving the homework through AddHomework leaves exactly one scheduled alarm, which the
		// course delete must cancel.
		assertEquals(1, alarms.getScheduledAlarms().size());

		deleteCourse(courses, 0);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void afterADeleteEachRemainingCourseShowsItsOwnItems() {
		Courses courses = startWithCourses("A", "B", "C");
		// Each course is shown once before the delete, so the checks below cover courses whose
		// positions shift after they have been shown.
		click(courses, 1);
		click(courses, 2);
		click(courses, 0);

		deleteCourse(courses, 0);
		assertEquals("B homework", text(page(courses, 0), 0, R.id.tasklist_item_title_textview));
		click(courses, 1);
		// C, now at position 1, shows its own homework and note rather than those of the course
		// that was there before.
		assertEquals("C homework", text(page(courses, 0), 0, R.id.tasklist_item_title_textview));
		assertEquals("C note", text(page(courses, 2), 0, R.id.notelist_item_title_textview));
		click(courses, 0);
		assertEquals("B homework", text(page(courses, 0), 0, R.id.tasklist_item_title_textview));
	}

	@Test
	public void clearingCompletedTestsKeepsThePastHomework() {
		Courses courses = startWithCourses("Math", "Art");
		Course art = Courses.getCourses().get(1);
		Homework sketch = new Homework();
		sketch.setTitle("Gallery sketch");
		// 86400000 ms is one day, so this homework fell due two days ago and the quiz below three
		// days ago, which makes both of them past items.
		sketch.setDueMillis(System.currentTimeMillis() - 2 * 86400000L);
		art.addHomework(sketch);
		Task quiz = new Task();
		quiz.setTitle("Slide quiz");
		quiz.setDueMillis(System.currentTimeMillis() - 3 * 86400000L);
		art.addTask(quiz);
		click(courses, 1);

		// On the tests page, row 0 is Art's upcoming test, row 1 is the separator before past
		// items and row 2 is the quiz; the separator's delete button asks to clear the past tests.
		page(courses, 1).getChildAt(1).findViewById(R.id.tasklist_separator_delete_imagebutton).performClick();
		assertEquals("Clear completed tests?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(1, page(courses, 1).getCount());
		assertEquals("Art test", text(page(courses, 1), 0, R.id.tasklist_item_title_textview));
		// The homework page still holds Art's homework, the separator and the past sketch, so
		// clearing tests leaves homework alone.
		assertEquals(3, page(courses, 0).getCount());
		assertEquals("Gallery sketch", text(page(courses, 0), 2, R.id.tasklist_item_title_textview));
	}

	/**
	 * Saves courses named as given, each with one homework, test and note titled after it, and
	 * starts the app anew so that Courses loads them.
	 */
	private Courses startWithCourses(String... names) {
		ArrayList<Course> saved = new ArrayList<>();
		for (String name : names) {
			Course course = new Course();
			course.getInfo().setName(name);
			// Each course gets one default CourseTime in its info.
			course.getInfo().getTimes().add(new CourseTime());
			Homework homework = new Homework();
			homework.setTitle(name + " homework");
			// Due one day ahead, so every item counts as upcoming.
			homework.setDueMillis(System.currentTimeMillis() + 86400000L);
			course.addHomework(homework);
			Task test = new Task();
			test.setTitle(name + " test");
			test.setDueMillis(System.currentTimeMillis() + 86400000L);
			course.addTask(test);
			Note note = new Note();
			note.setTitle(name + " note");
			note.setContent("Read");
			course.addNote(note);
			saved.add(course);
		}
		// The list is set only so that CourseStorage can write it, and is then cleared, so the
		// Courses built next loads the saved copy instead of reusing these objects.
		Courses.setCourses(saved);
		CourseStorage.saveCoursesAsync(RuntimeEnvironment.getApplication());
		Courses.setCourses(null);
		controller = Robolectric.buildActivity(Courses.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/**
	 * The fragment in the detail container, or null when no course is shown.
	 */
	private Fragment detail(Courses courses) {
		return courses.getSupportFragmentManager().findFragmentById(R.id.courses_fragment_view);
	}

	/**
	 * The list on a page of the shown course: 0 homework, 1 tests, 2 notes. All three pages are
	 * laid out side by side, the leftmost being the first.
	 */
	private ListView page(Courses courses, int index) {
		// Idling first lets the pager finish laying out pages added by the last action.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) courses.findViewById(R.id.fragment_view_course_viewpager);
		// Child order need not match page order, so pages are told apart by their left edge: the
		// leftmost child is page 0 and each later page is one pager width further on. With a pager
		// 600 wide and pages at 0, 600 and 1200, index 2 picks the child at 1200.
		int first = Integer.MAX_VALUE;
		for (int i = 0; i < pager.getChildCount(); i++) {
			first = Math.min(first, pager.getChildAt(i).getLeft());
		}
		for (int i = 0; ; i++) {
			if (pager.getChildAt(i).getLeft() == first + index * pager.getWidth()) {
				return (ListView) pager.getChildAt(i);
			}
		}
	}

	private String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private ViewGroup tabs(Courses courses) {
		return (ViewGroup) courses.findViewById(R.id.fragment_view_course_tabs);
	}

	private void click(Courses courses, int position) {
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		list.performItemClick(list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Shows a page by its tab, presses the add-task button and saves the add screen that it opens
	 * with only a title typed in.
	 */
	private void addTitled(Courses courses, int page, Class<? extends Activity> screen, int titleId, String title) {
		// The tab click selects the page, so the add-task button opens that page's add screen,
		// which is checked against screen.
		tabs(courses).getChildAt(page).performClick();
		courses.findViewById(R.id.layout_action_bar_add_task).performClick();
		Intent add = shadowOf(courses).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), add.getComponent().getClassName());
		Activity adding = Robolectric.buildActivity(screen, add).setup().get();
		((EditText) adding.findViewById(titleId)).setText(title);
		adding.findViewById(R.id.button_save).performClick();
		// The saved screen's result intent goes back to Courses under the original request, as the
		// system would deliver it.
		shadowOf(courses).receiveResult(add, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Long-presses the first item of a page and picks an option of the prompt.
	 */
	private void prompt(Courses courses, int index, int option) {
		ListView list = page(courses, index);
		// The long-click listener is called directly at position 0 instead of through a touch
		// gesture.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Task prompts are found by the tag TaskPromptDialog, and option is the id of a view in
		// that prompt's dialog.
		DialogFragment prompt = (DialogFragment) courses.getSupportFragmentManager().findFragmentByTag("TaskPromptDialog");
		prompt.getDialog().findViewById(option).performClick();
	}

	private void deleteCourse(Courses courses, int position) {
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		// A course row's long press opens a separate prompt tagged CoursePromptDialog; its delete
		// view shares the task prompt's id and is followed by a confirming alert.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment prompt = (DialogFragment) courses.getSupportFragmentManager().findFragmentByTag("CoursePromptDialog");
		prompt.getDialog().findViewById(R.id.dialog_task_prompt_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Hands Courses the Info that AddCourse returns, while Courses is paused as it is then.
	 */
	private void addCourse(Courses courses, String name) {
		courses.findViewById(R.id.layout_action_bar_add_button).performClick();
		// The add button reveals the add actions. The request intent taken here is needed only so
		// that receiveResult can match it, while the returned Info is built by the test instead of
		// by AddCourse.
		courses.findViewById(R.id.layout_action_bar_add_task).performClick();
		Intent add = shadowOf(courses).getNextStartedActivityForResult().intent;
		Info info = new Info();
		info.setName(name);
		info.getTimes().add(new CourseTime());
		// Courses is paused while the result arrives and resumed afterwards, the order Android
		// uses when returning from another activity.
		controller.pause();
		shadowOf(courses).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("AddCourse.Info", info));
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
