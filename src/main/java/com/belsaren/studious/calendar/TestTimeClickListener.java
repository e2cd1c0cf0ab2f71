/*
 * Opens the test fragment's time picker with true, so it shows and updates the task's due time.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;

class TestTimeClickListener implements OnClickListener
{
	final AddTestFragment fragment;
	TestTimeClickListener(AddTestFragment f)
	{
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showTimePicker( true ); //Due time
	}

}
