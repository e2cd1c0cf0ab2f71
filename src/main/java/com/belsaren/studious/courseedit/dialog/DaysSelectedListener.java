/*
 * Callback a target fragment implements to receive the chosen day flags.
 */
package com.belsaren.studious.courseedit.dialog;

public interface DaysSelectedListener {
	public void onDaysSelected(boolean[] days);
}
