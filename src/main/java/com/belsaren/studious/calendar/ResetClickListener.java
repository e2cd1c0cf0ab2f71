/*
 * Forwards a click to the fragment's showColorPicker.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	ResetClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The fragment does all the work, and this listener keeps no state.
		fragment.showColorPicker();
	}
}
