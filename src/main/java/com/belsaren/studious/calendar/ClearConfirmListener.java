/*
 * Positive-button handler for the clear-homework dialog; it calls the adapter's clearCompleted,
 * which removes completed homework and saves the courses.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class ClearConfirmListener implements android.content.DialogInterface.OnClickListener {
	final HomeworkListAdapter owner;
	ClearConfirmListener(HomeworkListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearCompleted();
	}
	
}
