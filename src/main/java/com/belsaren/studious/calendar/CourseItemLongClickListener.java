/*
 * Passes a long press on a course row to the host activity, together with the list adapter.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

class CourseItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final CourseListFragment fragment;

	CourseItemLongClickListener(CourseListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		((CourseListListener) fragment.getActivity()).onCourseLongClick(
			position, fragment.adapter);
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
