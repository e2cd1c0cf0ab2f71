/*
 * On a click, asks the task list adapter to show its confirmation dialog for clearing completed
 * rows.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

	final CourseViewTaskListAdapter adapter;
	
	ClearButtonListener(CourseViewTaskListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showClearDialog();
	}

}
