/*
 * Click handler that forwards each click to its homework fragment's time picker with the flag
 * true, holding only that fragment reference.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkReminderOnClickListener
		implements OnClickListener
{
	final AddHomeworkFragment fragment;
	HomeworkReminderOnClickListener(AddHomeworkFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showTimePicker(true); //Due time
	}
}
