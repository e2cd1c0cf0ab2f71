package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class DayOkListener implements DialogInterface.OnClickListener {

	final DayPickerDialogFragment fragment;
	
	DayOkListener(DayPickerDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs only for the positive button. The result of getTargetFragment() must implement DaysSelectedListener, or
	 * the cast throws.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((DaysSelectedListener) fragment.getTargetFragment()).onDaysSelected(fragment.days);
	}
	
}
