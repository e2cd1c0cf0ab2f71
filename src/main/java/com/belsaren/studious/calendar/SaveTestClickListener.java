/*
 * Copies the test form into the fragment's task and hands it to the listener's onUpdate. An empty
 * title stops the save with a short toast and leaves the task untouched. Otherwise title and
 * description are written first, then the reminder is set or cleared, and only then is the
 * listener told.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

class SaveTestClickListener
		implements OnClickListener
{
	final AddTestFragment fragment;
	
	private final EditText titleEditText;
	private final EditText descriptionEditText;
	
	private final CheckBox reminderCheckBox;
	private final Spinner reminderDaysSpinner;
	
	SaveTestClickListener(AddTestFragment f,
							  EditText title,
							  EditText description,
							  CheckBox reminderChecked,
							  Spinner reminderDays)
	{
		fragment = f;
		titleEditText = title;
		descriptionEditText = description;
		reminderCheckBox = reminderChecked;
		reminderDaysSpinner = reminderDays;
	}
	
	@Override
	public void onClick(View v)
	{
		String title = titleEditText.getText().toString();
		// The check is exact equality with the empty string, so whitespace-only titles are
		// accepted.
		if(title.equals(""))
			Toast.makeText(fragment.activity, "Please set the test title.",
						   Toast.LENGTH_SHORT).show();
		else
		{
			fragment.task.setTitle(title);
			fragment.task.setDescription(descriptionEditText.getText().toString());
			// If ticked, the day count, which must parse as an integer, and due fields 0, 1 and 2
			// set the reminder. Otherwise clearReminder is called.
			if(reminderCheckBox.isChecked())
			{
				int days = Integer.parseInt(reminderDaysSpinner.getSelectedItem().toString());
				fragment.task.setReminderDaysBefore(days, fragment.task.getDueField(0), fragment.task.getDueField(1), fragment.task.getDueField(2));
			}
			else
				fragment.task.clearReminder();
			
			// The same task object the fragment holds is passed on, so the fragment sees these
			// changes too.
			fragment.listener.onUpdate(fragment.task);
		}
	}
}
