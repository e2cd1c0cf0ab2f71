/*
 * Checks the course name and the schedule, then either shows a short toast or hands the edited
 * info to the list callback.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;
	private final EditText nameEditText;

	SaveClickListener(CourseInfoFragment fragment, EditText nameEditText)
	{
		this.fragment = fragment;
		this.nameEditText = nameEditText;
	}

	@Override
	public void onClick(View v)
	{
		// An empty name stops the save before the schedule is checked.
		if (nameEditText.getText().length() == 0)
		{
			Toast.makeText(fragment.activity, "Please give this class a name.",
				Toast.LENGTH_SHORT).show();
			return;
		}

		// validateSchedule returns -1 when days are missing, 0 when a start time is not before its
		// end time, and 1 when the schedule is valid. Any other value does nothing.
		switch (fragment.validateSchedule())
		{
			case -1:
				Toast.makeText(fragment.activity,
					"Please pick the days that you have this class.",
					Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(fragment.activity,
					"Start time is later than or equal to the end time.",
					Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The name is copied into the info only on success, just before onUpdate, so a
				// failed save leaves the info's name unchanged.
				fragment.info.setName(nameEditText.getText().toString());
				fragment.listCallback.onUpdate(fragment.info);
		}
	}
}
