/*
 * Shows the list of courses, choosing a single-pane or dual-pane layout from Courses.isTwoPane().
 * The activity captured in onCreate is used as the adapter's context in onCreateView. Tap and
 * long-press events go to the host through the item listeners. The first row is checked at start.
 * refreshList and setSelectedCourse redraw the rows through the shared adapter.
 */
package com.belsaren.studious.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.Courses;

public class CourseListFragment extends Fragment
{
	private Activity activity;
	
	private ListView listView;
	/**
	 * Package-visible so the long-click listener can hand the same adapter to the host.
	 */
	CourseListAdapter adapter;

	public static CourseListFragment newInstance()
	{
		return new CourseListFragment();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedState)
	{
		View view;
		if (Courses.isTwoPane())
		{
			// Inflate the layout with dual pane containers.
			view = inflater.inflate(
				R.layout.fragment_courselist_dualpane, group, false);
		}
		else
		{
			// Inflate the layout with a single container.
			view = inflater.inflate(
				R.layout.fragment_courselist, group, false);
		}

		// Set up Adapter.
		adapter = new CourseListAdapter(CourseListFragment.this, activity);
		listView = (ListView) view.findViewById(R.id.fragment_courselist_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CourseItemClickListener(CourseListFragment.this));

		// Select first course.
		listView.setItemChecked(0, true);
		listView.setOnItemLongClickListener(new CourseItemLongClickListener(
			CourseListFragment.this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	/**
	 * Only valid after onCreateView, since the adapter is created there; the count is re-read from
	 * Courses.getCourses().
	 */
	public void refreshList()
	{
		adapter.notifyDataSetChanged();
	}

	public void setSelectedCourse(int position)
	{
		// The position is updated before the redraw, so the shadow moves to the new row in the
		// same pass.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}
}
