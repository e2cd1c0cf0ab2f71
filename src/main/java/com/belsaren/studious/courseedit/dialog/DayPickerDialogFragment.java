/*
 * Shows a dialog of checkable days and returns the checked set to the target fragment when OK is
 * pressed. The flags come from the arguments that newInstance sets. DayChoiceListener updates them
 * on each tap, and DayOkListener passes them to onDaysSelected.
 */
package com.belsaren.studious.courseedit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belsaren.studious.R;

public class DayPickerDialogFragment extends DialogFragment {

	boolean[] days;
	
	public DayPickerDialogFragment() {}
	
	public static DayPickerDialogFragment newInstance(boolean[] days) {
		DayPickerDialogFragment instance = new DayPickerDialogFragment();
		Bundle args = new Bundle();
		args.putBooleanArray("DayPickerFragment.Days", days);
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			dismiss();
		
		Bundle args = getArguments();
		days = args.getBooleanArray("DayPickerFragment.Days");
		
		AlertDialog alert = new AlertDialog.Builder(getActivity())
				.setTitle("Class days")
				.setMultiChoiceItems(R.array.daysArray, days, new DayChoiceListener(this))
				.setPositiveButton("OK", new DayOkListener(this))
				.create();
		return alert;
	}
	
}
