/*
 * Handles a tap on a course row. In two-pane mode the row is marked, and the position is then
 * passed to the host activity's onCourseClick.
 */
package com.belsaren.studious.calendar;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.Courses;

class CourseItemClickListener implements AdapterView.OnItemClickListener
{
	final CourseListFragment fragment;

	CourseItemClickListener(CourseListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Activate the current selected item only when two panes.
		if (Courses.isTwoPane())
		{
			// The activated state exists only from Honeycomb on. Older versions fall back to
			// selected, which the row background can also react to.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				view.setActivated(true);
			else
				view.setSelected(true);
		}

		// Invoke the callback.
		((CourseListListener) fragment.getActivity()).onCourseClick(position);
	}
}
