package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel copies nothing from the form and only tells the listener to cancel.
 */
class CancelHomeworkClickListener
		implements OnClickListener
{
	final AddHomeworkFragment fragment;
	CancelHomeworkClickListener(AddHomeworkFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.listener.onCancel();
	}
}
