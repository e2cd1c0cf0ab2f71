/*
 * Ticks the reminder fragment's checkbox whenever the days spinner selects any entry but the
 * first.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ReminderDaysSelectedListener
		implements OnItemSelectedListener
{
	final ViewTaskReminderFragment fragment;
	
	ReminderDaysSelectedListener(ViewTaskReminderFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// The first entry, which the fragment selects by default, leaves the box alone, and no
		// selection ever unticks it.
		if(pos != 0)
		{
			//Enable the checkbox
			fragment.reminderCheckBox.setChecked(true);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)	{}
}
