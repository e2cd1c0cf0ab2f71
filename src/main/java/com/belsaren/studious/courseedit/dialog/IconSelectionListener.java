/*
 * Callback through which the icon picker hands the chosen drawable resource id to its target.
 */
package com.belsaren.studious.courseedit.dialog;

public interface IconSelectionListener {
	void onIconSelected(int iconDrawable);
}
