/*
 * Callback that receives the compact problem list text when the problems dialog is saved.
 */
package com.belsaren.studious.courseedit.dialog;

public interface ProblemsSavedListener {

	public void onProblemsSaved(String problemString);
	
}
