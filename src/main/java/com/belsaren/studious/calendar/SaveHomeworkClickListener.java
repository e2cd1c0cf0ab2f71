/*
 * Copies the homework form into the fragment's homework object on save and hands it to the
 * fragment's listener. The title field gates the save: an empty title shows a short toast and
 * changes nothing. The form views are captured at construction, so the listener only reads the
 * views it was built with.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

class SaveHomeworkClickListener
		implements OnClickListener
{
	final AddHomeworkFragment fragment;
	
	private final EditText titleEditText;
	private final EditText descriptionEditText;
	
	private final CheckBox reminderCheckBox;
	private final Spinner reminderDaysSpinner;
	
	SaveHomeworkClickListener(AddHomeworkFragment f,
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
		// Only an exactly empty title is refused; a title of spaces passes and is saved as is.
		if(title.equals(""))
			Toast.makeText(fragment.activity, "Please set the homework title.",
						   Toast.LENGTH_SHORT).show();
		else
		{
			fragment.homework.setTitle(title);
			fragment.homework.setDescription(descriptionEditText.getText().toString());
			// If ticked, the day count and due fields 0, 1 and 2 set the reminder; if unticked,
			// clearReminder is called instead.
			if(reminderCheckBox.isChecked())
			{
				// The spinner's selected entry text must parse as an integer, or parseInt throws
				// NumberFormatException and onUpdate is not reached.
				int days = Integer.parseInt(reminderDaysSpinner.getSelectedItem().toString());
				fragment.homework.setReminderDaysBefore(days,
													   fragment.homework.getDueField(0),
													   fragment.homework.getDueField(1),
													   fragment.homework.getDueField(2));
			}
			else
				fragment.homework.clearReminder();
			
			fragment.listener.onUpdate(fragment.homework);
		}
	}
}
