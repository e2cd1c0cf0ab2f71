/*
 * Parses serialized course text on a background thread and hands the list straight to
 * Courses.setCourses, so doInBackground returns null and onPostExecute ignores its argument. The
 * UI-thread step then refreshes the screen and, when saveAfter is set, starts an async save.
 */
package com.belsaren.studious.component;

import android.app.Activity;
import android.os.AsyncTask;

import com.belsaren.studious.activity.Courses;

import java.util.ArrayList;

/**
 * Parses the serialized courses off the UI thread, then refreshes the screen and, if asked, saves
 * them.
 */
class LoadCoursesTask extends AsyncTask<Void, Void, ArrayList<Course>> {

	private final String serializedData;
	private final Activity activity;
	private final boolean saveAfter;
	
	LoadCoursesTask(String serializedData, Activity activity, boolean saveAfter) {
		super();
		this.serializedData = serializedData;
		this.activity = activity;
		this.saveAfter = saveAfter;
	}
	
	@Override
	protected ArrayList<Course> doInBackground(Void... params) {
		Courses.setCourses(new DataParser(serializedData).getCourses());
		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<Course> result) {
		// The activity is checked as Courses but cast to Refreshable, so Courses must implement
		// Refreshable.
		if (activity instanceof Courses) {
			((Refreshable) activity).refresh();
		}
		if (saveAfter) {
			CourseStorage.saveCoursesAsync(activity);
		}
	}
};
