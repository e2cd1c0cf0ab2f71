package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class ClearConfirmListener2 implements DialogInterface.OnClickListener {

	
	final TaskListAdapter2 adapter;

	ClearConfirmListener2(TaskListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clear removes completed homework and hides the separator row.
		adapter.clearCompleted();
	}

}
