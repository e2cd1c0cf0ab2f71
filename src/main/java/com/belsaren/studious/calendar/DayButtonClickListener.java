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
		// Unchecks the previous button, then checks the clicked one, which replaces it; the tag
		// must hold the Integer phone state.
		CheckableImageButton imButton = (CheckableImageButton) view;
		int index = (Integer) view.getTag();
		fragment.info.setPhoneState(index);
		fragment.showStateToast(index);
		fragment.stateButton.setChecked(false);
		imButton.setChecked(true);
		fragment.stateButton = imButton;
	}
}
