/*
 * A course list in the legacy format is written to classes.stud, and Courses is then expected to
 * import it when it starts. The test builds two legacy courses, each with one class time, one
 * homework, one test and one note. It checks that names, themes as icons, days, times and items
 * come across, and that courses.stud is written while classes.stud is removed.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.legacy.Assignment;
import com.belsaren.studious.component.legacy.CourseSchedule;
import com.belsaren.studious.component.legacy.Info;
import com.belsaren.studious.component.legacy.Note;
import com.belsaren.studious.component.legacy.Test;

import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LegacyImportTest {

	/** A legacy course with one class time on the given legacy days, and one of each item. */
	private static com.belsaren.studious.component.legacy.Course legacyCourse(String name, String theme,
			boolean[] days) {
		// The legacy course holds a single schedule in slot 0, running from 9:05 to 10:30.
		com.belsaren.studious.component.legacy.Course course = new com.belsaren.studious.component.legacy.Course();
		course.setName(name);
		Info info = new Info();
		info.setTheme(theme);
		info.getSchedules()[0] = new CourseSchedule();
		info.getSchedules()[0].setDayFlags(days);
		info.getSchedules()[0].setTime(new com.belsaren.studious.component.legacy.CourseTime(9, 5, 10, 30));
		course.setInfo(info);

		// Each item's title starts with the course name, so an imported item can be traced back to
		// the course it came from.
		Assignment homework = new Assignment();
		homework.setTitle(name + " homework");
		homework.setProblems("1-9 odd");
		homework.setDescription("chapter 2");
		homework.setDueDate("12-20-2030");
		homework.setDueTime("9:30p");
		course.getHomework().add(homework);
		Test test = new Test();
		test.setTitle(name + " midterm");
		test.setDescription("bring a pencil");
		test.setDueDate("1-15-2031");
		test.setDueTime("10:00a");
		course.getTests().add(test);
		Note note = new Note();
		note.setTitle(name + " note");
		note.setBody("remember this");
		course.getNotes().add(note);
		return course;
	}

	@org.junit.Test
	public void coursesStartImportsClassesStud() throws Exception {
		// Clears the static list so the start reads from files, and runs background work inline,
		// as the other tests do.
		Courses.setCourses(null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ArrayList<Object> legacy = new ArrayList<Object>();
		// Legacy days start on Monday: Monday and Wednesday, then Tuesday and Saturday.
		legacy.add(legacyCourse("Calculus", "math", new boolean[] { true, false, true, false, false, false, false }));
		// Legacy indices 1 and 5 are expected to become the labels t and sa.
		legacy.add(legacyCourse("Novels", "english", new boolean[] { false, true, false, false, false, true, false }));
		Context context = RuntimeEnvironment.getApplication();
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("classes.stud", Context.MODE_PRIVATE));
		// classes.stud holds a single serialized String, the text that toString() gives for the
		// list.
		out.writeObject(legacy.toString());
		out.close();

		// setup() followed by an idle lets the import and the follow-up save run before the
		// checks.
		Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ((ListView) courses.findViewById(R.id.fragment_courselist_listview)).getCount());
		Course calculus = Courses.getCourses().get(0);
		assertEquals("Calculus", calculus.getInfo().getName());
		// The theme text picks the icon: "math" gives ic_course_math and "english" gives
		// ic_course_english.
		assertEquals(R.drawable.ic_course_math, calculus.getInfo().getIconRes());
		CourseTime time = calculus.getInfo().getTimes().get(0);
		// Legacy Monday and Wednesday, indices 0 and 2, become the label "mw".
		assertEquals("mw", time.getDaysLabel());
		assertEquals("9:05a - 10:30a", time.getTimeRange());
		assertEquals("Calculus homework", calculus.getHomeworks().get(0).getTitle());
		assertEquals("1-9 odd", calculus.getHomeworks().get(0).getProblems());
		// Legacy tests arrive as tasks, and a note's body arrives as its content.
		assertEquals("Calculus midterm", calculus.getTasks().get(0).getTitle());
		assertEquals("remember this", calculus.getNote(0).getContent());
		Course novels = Courses.getCourses().get(1);
		assertEquals(R.drawable.ic_course_english, novels.getInfo().getIconRes());
		assertEquals("tsa", novels.getInfo().getTimes().get(0).getDaysLabel());

		// After the import the new file exists and the legacy file is gone.
		assertTrue(context.getFileStreamPath("courses.stud").exists());
		assertFalse(context.getFileStreamPath("classes.stud").exists());
	}
}
