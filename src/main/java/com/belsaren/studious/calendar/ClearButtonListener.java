package com.belsaren.studious.calendar;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

	final TaskListAdapter2 adapter;
	
	ClearButtonListener(TaskListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The separator's delete button first asks for confirmation.
		adapter.showClearDialog();
	}

}
