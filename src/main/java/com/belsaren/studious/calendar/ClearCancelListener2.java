package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class ClearCancelListener2 implements DialogInterface.OnClickListener {
	
	final TaskListAdapter2 adapter;
	
	ClearCancelListener2(TaskListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel only closes the dialog; nothing is removed.
		dialog.cancel();
	}
	
}
