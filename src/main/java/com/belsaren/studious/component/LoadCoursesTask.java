package com.belsaren.studious.component;

import android.app.Activity;
import android.os.AsyncTask;

import com.belsaren.studious.activity.Courses;

import java.util.ArrayList;

/**
 * Loads the courses named by courseName off the UI thread, then refreshes the screen and, if
 * asked, saves them.
 */
class LoadCoursesTask extends AsyncTask<Void, Void, ArrayList<Course>> {

	private final String courseName;
	private final Activity activity;
	private final boolean restartAfter;
	
	LoadCoursesTask(String courseName, Activity activity, boolean restartAfter) {
		super();
		this.courseName = courseName;
		this.activity = activity;
		this.restartAfter = restartAfter;
	}
	
	@Override
	protected ArrayList<Course> doInBackground(Void... params) {
		Courses.setCourses(new DataParser(courseName).getCourses());
		// The parsed list is handed straight to Courses.setCourses, so onPostExecute always
		// receives null.
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<Course> result) {
		if (activity instanceof Courses) {
			((Refreshable) activity).refresh();
		}
		if (restartAfter) {
			CourseStorage.saveCoursesAsync(activity);
		}
	}
};
