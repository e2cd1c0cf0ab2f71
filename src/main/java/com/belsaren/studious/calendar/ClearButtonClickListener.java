/*
 * Click handler for the separator's clear button; it asks its HomeworkListAdapter to show the
 * clear-completed confirmation dialog.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
	final HomeworkListAdapter owner;
	ClearButtonClickListener(HomeworkListAdapter adapter) {
		this.owner = adapter;
	}
	@Override
	public void onClick(View v) {
		owner.confirmClear();
	}
	
}
