/*
 * Reports the tapped icon's drawable id to the target fragment and then closes the picker dialog.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;
import android.widget.AdapterView;

class IconClickListener implements AdapterView.OnItemClickListener {

	final IconPickerDialogFragment fragment;
	
	IconClickListener(IconPickerDialogFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * position indexes icons directly. The result of getTargetFragment() must implement IconSelectionListener.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((IconSelectionListener) fragment.getTargetFragment()).onIconSelected(fragment.icons[position]);
		// Dismissing comes after the callback, so the target has the id before the dialog goes
		// away.
		fragment.getDialog().dismiss();
	}
	
}
