/*
 * Opens the test fragment's time picker with false, so it shows the reminder time and its reply
 * updates the reminder.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class TestReminderClickListener implements OnClickListener
{
	final AddTestFragment fragment;
	TestReminderClickListener(AddTestFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showTimePicker( false ); //Reminder time
	}
}
