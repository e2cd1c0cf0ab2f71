/*
 * Receives the picked time and whether it was a start or an end time.
 */
package com.belsaren.studious.courseedit.dialog;

public interface TimeSetListener {
    public void onTimeSet(int hour, int minute, boolean isStart);
}
