/*
 * Closes the problems dialog when its cancel button is tapped, and reports no selection to the
 * target fragment.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ProblemsDialogFragment fragment;
	
	CancelClickListener(ProblemsDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getDialog().dismiss();
	}
	
}
