/*
 * Writes the current course list to storage off the main thread: a non-empty list is joined with
 * up arrows through SerialBuilder, and an empty one passes an empty string, which makes
 * writeCourses delete the file.
 */
package com.belsaren.studious.component;

import android.content.Context;
import android.os.AsyncTask;

import com.belsaren.studious.activity.Courses;

class SaveCoursesTask extends AsyncTask<Void, Void, Void> {
	
	private final Context c;

	SaveCoursesTask(Context c) {
		this.c = c;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String data = "";
		if ( !Courses.getCourses().isEmpty() ) {
			SerialBuilder builder = new SerialBuilder();
			builder.appendUpSeparated(Courses.getCourses().toArray());
			data = builder.build();
		}
		CourseStorage.writeCourses(data, c);
		return null;
	}
	
}
