/*
 * Adds one time slot to the course being edited. A new CourseTime is appended to the info's list,
 * and a matching row is added to the schedule holder. Nothing happens once five slots exist.
 */
package com.belsaren.studious.calendar;

import android.view.View;

import com.belsaren.studious.component.CourseTime;

class AddTimeSlotClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	AddTimeSlotClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		int size = fragment.info.getTimes().size();
		// The limit is five slots. A sixth click leaves both the list and the rows unchanged.
		if (size == 5) return;

		fragment.info.getTimes().add(new CourseTime());
		// size was read before the add, so it is the new row's index. With two slots, the third
		// row gets index 2.
		fragment.addRow(fragment.scheduleHolder, fragment.inflater, size);
	}
}
