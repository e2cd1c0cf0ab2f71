/*
 * Click handler that forwards each click to its homework fragment's time picker with the flag
 * false, holding nothing but that fragment.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkReminderOffClickListener
		implements OnClickListener
{
	final AddHomeworkFragment fragment;
	HomeworkReminderOffClickListener(AddHomeworkFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showTimePicker(false); //Reminder time
	}
}
