/*
 * Opens the time picker for the start time of one schedule row, then records the clicked button on
 * the fragment.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.Button;

class StartTimeClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	StartTimeClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The tag must hold the Integer row index. true selects the start time, false selects the
		// end time.
		int index = (Integer) view.getTag();
		fragment.showTimePicker(index, true);
		// timeButton is shared with the end-time listener, so it always refers to the button
		// clicked most recently.
		fragment.timeButton = (Button) view;

	}
}
