/*
 * Negative-button handler for the clear-tests dialog; it only cancels the dialog, so the course
 * and list stay unchanged.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class TaskClearCancelListener implements android.content.DialogInterface.OnClickListener {
	final TaskListAdapter owner;
	TaskClearCancelListener(TaskListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
