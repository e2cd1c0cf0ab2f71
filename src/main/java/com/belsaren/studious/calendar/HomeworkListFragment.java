/*
 * Lists the homework of one course, chosen by the position stored in the arguments. onCreate
 * resolves that position through Courses.getCourse into the course, its homework list and its
 * color. onCreateView then builds the adapter from those fields, so it relies on onCreate having
 * run first. Taps go to the host through HomeworkItemClickListener, and long presses go to
 * HomeworkLongClickListener.
 */
package com.belsaren.studious.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.Course;

import java.util.ArrayList;

public class HomeworkListFragment extends Fragment
{
	private int position;
	/**
	 * Built in onCreateView, after the course data is loaded.
	 */
	private HomeworkListAdapter mAdapter;

	Course course;
	/**
	 * The course's own homework list, cast to ArrayList. The cast does not copy the list, so the
	 * adapter shows the same list the course holds.
	 */
	private ArrayList mData;
	int color;
	Activity activity;

	public static HomeworkListFragment newInstance(int position)
	{
		HomeworkListFragment fragment = new HomeworkListFragment();
		Bundle args = new Bundle();
		// The key must match the one read in onCreate.
		args.putInt("HomeworkListFragment.Position", position);
		fragment.setArguments(args);

		return fragment;
	}

	private void loadCourse(int position)
	{
		this.position = position;
		// The course is resolved from the position through the activity. The color resource and
		// data come from that course.
		course = Courses.getCourse(getActivity(), this.position);
		mData = (ArrayList) course.getHomeworks();
		color = course.getInfo().getColorRes();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		/* Layout */
		View view = inflater.inflate(R.layout.fragment_tasklist, container, false);

		/* List view */
		mAdapter = new HomeworkListAdapter(HomeworkListFragment.this, activity, mData,
			course.firstUncompletedHomework(course.getHomeworks().size()), color);
		ListView tasks = (ListView) view.findViewById(R.id.fragment_tasklist_listview);
		tasks.setAdapter(mAdapter);
		tasks.setOnItemClickListener(new HomeworkItemClickListener(this));
		tasks.setOnItemLongClickListener(new HomeworkLongClickListener(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();

		// getArguments() is used without a null check, so a fragment created without newInstance
		// fails here.
		loadCourse(getArguments().getInt("HomeworkListFragment.Position"));
	}
}
