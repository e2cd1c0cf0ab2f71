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
		if ( !Courses.onRefresh().isEmpty() ) {
			SerialBuilder builder = new SerialBuilder();
			builder.appendUpSeparated(Courses.onRefresh().toArray());
			data = builder.build();
		}
		CourseStorage.writeCourses(data, c);
		return null;
	}
	
}
