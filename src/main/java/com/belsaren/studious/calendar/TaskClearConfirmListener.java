/*
 * Positive-button handler for the clear-tests dialog; it calls the adapter's clearCompleted, which
 * removes completed tasks and saves the courses.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class TaskClearConfirmListener implements android.content.DialogInterface.OnClickListener {
	final TaskListAdapter owner;
	TaskClearConfirmListener(TaskListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearCompleted();
	}
	
}
