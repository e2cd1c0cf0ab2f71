/*
 * Opens the reminder fragment's time picker on each click; the picker starts at the task's
 * reminder hour and minute.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class ReminderTimeClickListener
		implements OnClickListener
{
	final ViewTaskReminderFragment fragment;
	
	ReminderTimeClickListener(ViewTaskReminderFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showTimePicker();
	}
	
}
