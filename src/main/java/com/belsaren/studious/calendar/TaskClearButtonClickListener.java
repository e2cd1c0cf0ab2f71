/*
 * Click handler for the task separator's clear button; it asks its TaskListAdapter to show the
 * confirmation dialog.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class TaskClearButtonClickListener implements View.OnClickListener {
	final TaskListAdapter owner;
	TaskClearButtonClickListener(TaskListAdapter adapter) {
		this.owner = adapter;
	}
	@Override
	public void onClick(View v) {
		owner.confirmClear();
	}
	
}
