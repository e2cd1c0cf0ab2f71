/*
 * Removes the last time slot from the course being edited, together with its schedule row.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class RemoveTimeSlotClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	RemoveTimeSlotClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.info.removeLastTime();
		// The slot is removed first, so the new size is the removed row's index. Three slots
		// become two, and row 2 is removed.
		fragment.removeRow(fragment.scheduleHolder,
			fragment.info.getTimes().size());
	}
}
