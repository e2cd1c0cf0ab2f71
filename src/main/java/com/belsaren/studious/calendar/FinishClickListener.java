package com.belsaren.studious.calendar;

import android.view.View;

/**
 * A click only tells the list callback to cancel.
 */
class FinishClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	FinishClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.listCallback.onCancel();
	}
}
