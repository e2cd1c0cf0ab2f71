/*
 * Formats the current selection with buildProblemsString and passes it to the target fragment,
 * which must implement ProblemsSavedListener, then closes the dialog.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final ProblemsDialogFragment fragment;
	
	SaveClickListener(ProblemsDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((ProblemsSavedListener) fragment.getTargetFragment()).onProblemsSaved(fragment.buildProblemsString());
		fragment.getDialog().dismiss();
	}
	
}
