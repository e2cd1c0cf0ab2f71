package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel copies nothing from the form and only tells the listener to cancel.
 */
class CancelTestClickListener
		implements OnClickListener
{
	final AddTestFragment fragment;
	CancelTestClickListener(AddTestFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.listener.onCancel();
	}
}
