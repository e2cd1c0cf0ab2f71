/*
 * Opens the test fragment's date picker on each click; the picker is seeded from the task's due
 * fields.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class TestDateClickListener implements OnClickListener
{
	final AddTestFragment fragment;
	TestDateClickListener(AddTestFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.showDatePicker();
	}
}
