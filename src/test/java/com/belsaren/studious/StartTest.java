/*
 * Builds the Courses launcher with no course list in memory and checks its first screen: the
 * action bar titled with the app name, an empty course list, and an add button whose press reveals
 * the hidden add-task and add-course actions.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belsaren.studious.activity.Courses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher, Courses, with no saved data. Run alone, this is how the app is started here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void forgetCourses() {
		// Courses keeps its list statically across activities, so clearing it keeps courses left
		// by another test out of this start.
		Courses.setCourses(null);
	}

	@Test
	public void coursesStartsEmptyAndShowsTheAddButtons() {
		Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
		// Runs the main looper's queued work so the list and bar show the finished start before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();

		Button title = (Button) courses.findViewById(R.id.layout_action_bar_title_textview);
		assertEquals(courses.getString(R.string.app_name), title.getText().toString());
		ListView list = (ListView) courses.findViewById(R.id.fragment_courselist_listview);
		assertEquals(0, list.getCount());

		View addTask = courses.findViewById(R.id.layout_action_bar_add_task);
		assertEquals(View.GONE, addTask.getVisibility());
		courses.findViewById(R.id.layout_action_bar_add_button).performClick();
		assertEquals(View.VISIBLE, addTask.getVisibility());
		assertEquals(View.VISIBLE, courses.findViewById(R.id.layout_action_bar_add_course).getVisibility());
	}
}
