/*
 * Handles the dialog's positive button by having the task list adapter remove completed items and
 * save the course.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class CourseViewClearConfirmListener implements DialogInterface.OnClickListener {

	
	final CourseViewTaskListAdapter adapter;

	CourseViewClearConfirmListener(CourseViewTaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.clearCompleted();
	}

}
