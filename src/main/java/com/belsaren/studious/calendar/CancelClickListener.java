/*
 * Forwards a click to the fragment's showIconPicker.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	CancelClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The whole action is delegated to the fragment, and nothing is changed here.
		fragment.showIconPicker();
	}
}
