/*
 * Robolectric tests of when ads appear. An interstitial on pressing Back in Courses is limited by
 * a day-of-year stamp in the Studious.Ad preferences. A banner on the add homework and add test
 * screens loads only once a reminder time is picked. Each test starts with one course, Math,
 * holding one time. setTime drives a time picker through its positive button.
 */
package com.belsaren.studious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.appbrain.b_2;
import com.belsaren.studious.activity.AddHomework;
import com.belsaren.studious.activity.AddTest;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseTime;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void oneCourse() {
		Course course = new Course();
		course.getInfo().setName("Math");
		course.getInfo().getTimes().add(new CourseTime());
		ArrayList<Course> courses = new ArrayList<Course>();
		courses.add(course);
		Courses.setCourses(courses);
	}

	@Test
	public void backShowsAnInterstitialAtMostOnceInTwoDays() {
		// A stamp two days back puts the first Back press past the limit, so it must show an ad
		// and store today.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		RuntimeEnvironment.getApplication().getSharedPreferences("Studious.Ad", Context.MODE_PRIVATE)
				.edit().putInt("Studious.LastAd", today - 2).commit();

		Robolectric.buildActivity(Courses.class).setup().get().onBackPressed();
		// shownCount after the first press is the baseline for the later checks.
		int shown = b_2.a().shownCount;
		assertEquals(today, RuntimeEnvironment.getApplication()
				.getSharedPreferences("Studious.Ad", Context.MODE_PRIVATE).getInt("Studious.LastAd", 0));

		// A second press on the same day must leave the count unchanged.
		Robolectric.buildActivity(Courses.class).setup().get().onBackPressed();
		assertEquals(shown, b_2.a().shownCount);

		// The last ad a year ago less a day, stored as tomorrow's day of the year.
		RuntimeEnvironment.getApplication().getSharedPreferences("Studious.Ad", Context.MODE_PRIVATE)
				.edit().putInt("Studious.LastAd", today + 1).commit();
		// A stamp later than today must still count as old enough, so one more ad is expected.
		Robolectric.buildActivity(Courses.class).setup().get().onBackPressed();
		assertEquals(shown + 1, b_2.a().shownCount);
	}

	@Test
	public void reminderTimeLoadsABannerButDueTimeDoesNot() {
		// Both add screens get the same checks; ViewCourse.Position 0 selects the only course
		// installed before the test.
		for (Class<? extends Activity> screen : new Class[] { AddHomework.class, AddTest.class }) {
			Intent start = new Intent(RuntimeEnvironment.getApplication(), screen)
					.putExtra("ViewCourse.Position", 0);
			FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(screen, start).setup().get();
			AdView ad = (AdView) activity.findViewById(R.id.adView);

			int[] dueAndReminder = screen == AddHomework.class
					? new int[] { R.id.fragment_addhomework_time_button, R.id.fragment_addhomework_reminder_time }
					: new int[] { R.id.fragment_addtest_time_button, R.id.fragment_addtest_reminder_time };
			setTime(activity, dueAndReminder[0]);
			// Picking only the due time must leave loadedRequest null.
			assertNull(ad.loadedRequest);
			setTime(activity, dueAndReminder[1]);
			assertNotNull(ad.loadedRequest);
		}
	}

	private static void setTime(FragmentActivity activity, int button) {
		activity.findViewById(button).performClick();
		// Idling lets the click show the picker fragment before it is looked up by its timePicker
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timePicker");
		((TimePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissing and idling again leaves no picker behind for the next call.
		picker.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
