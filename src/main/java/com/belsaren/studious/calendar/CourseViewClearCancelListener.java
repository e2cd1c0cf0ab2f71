/*
 * Handles the Cancel button of the clear dialog that CourseViewTaskListAdapter builds, closing the
 * dialog without touching the adapter or its tasks.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class CourseViewClearCancelListener implements DialogInterface.OnClickListener {
	
	final CourseViewTaskListAdapter adapter;
	
	CourseViewClearCancelListener(CourseViewTaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel only closes the dialog; nothing is removed.
		dialog.cancel();
	}
	
}
