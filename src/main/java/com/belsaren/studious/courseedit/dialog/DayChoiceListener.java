/*
 * Keeps the day picker's days flags in step with the checkbox list, setting the flag at the tapped
 * item's index to its new checked state.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class DayChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final DayPickerDialogFragment fragment;
	
	DayChoiceListener(DayPickerDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		fragment.days[which] = isChecked;
	}
	
}
