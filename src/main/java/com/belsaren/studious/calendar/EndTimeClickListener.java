/*
 * Opens the time picker for the end time of one schedule row, then records the clicked button on
 * the fragment.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.Button;

class EndTimeClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	EndTimeClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The tag must hold the Integer row index, or the cast throws.
		int index = (Integer) view.getTag();
		fragment.showTimePicker(index, false);
		// timeButton is shared with the start-time listener, so it always refers to the button
		// clicked most recently.
		fragment.timeButton = (Button) view;
	}
}
