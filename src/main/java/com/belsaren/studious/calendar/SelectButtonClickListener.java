/*
 * Opens the days picker for one schedule row and records the clicked button on the fragment.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.Button;

class SelectButtonClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	SelectButtonClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The tag must hold the Integer row index, or the cast throws.
		int index = (Integer) view.getTag();
		fragment.showDaysPicker((Button) view, index);
		// Stored on the fragment after the picker is shown. It is the button clicked most
		// recently.
		fragment.daysButton = (Button) view;
	}
}
