package com.belsaren.studious.calendar;

import android.view.View;

import com.belsaren.studious.ui.CheckableImageButton;

/**
 * Keeps a single checked button.
 */
class DayButtonClickListener implements View.OnClickListener
{
	final CourseInfoFragment fragment;

	DayButtonClickListener(CourseInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// Checks the clicked button and unchecks the previous one, which is then replaced; the tag
		// must hold an Integer icon index.
		CheckableImageButton imButton = (CheckableImageButton) view;
		imButton.setChecked(true);
		int index = (Integer) view.getTag();
		fragment.info.setUnits(index);
		fragment.showStateToast(index);
		fragment.stateButton.setChecked(false);
		fragment.stateButton = imButton;
	}
}
