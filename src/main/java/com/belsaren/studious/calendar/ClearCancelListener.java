/*
 * Negative-button handler for the clear-homework dialog; it only cancels the dialog, so the course
 * and the adapter stay unchanged.
 */
package com.belsaren.studious.calendar;

import android.content.DialogInterface;

class ClearCancelListener implements android.content.DialogInterface.OnClickListener {
	final HomeworkListAdapter owner;
	ClearCancelListener(HomeworkListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
