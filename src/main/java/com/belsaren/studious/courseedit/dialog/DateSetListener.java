/*
 * Receives the date chosen in DatePickerFragment, with the month zero-based.
 */
package com.belsaren.studious.courseedit.dialog;

public interface DateSetListener {
    public void onDateSet(int year, int month, int day);
}
