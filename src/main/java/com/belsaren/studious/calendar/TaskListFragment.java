/*
 * Shows a course's tasks in a ListView. onCreate reads the position stored by newInstance, then
 * loads the course, its task list and its color. onCreateView runs after onCreate and builds a
 * TaskListAdapter over that same list. Taps and long presses go to the activity.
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

public class TaskListFragment extends Fragment {
	/**
	 * course and activity are package-private because TaskListAdapter reads them to clear tasks
	 * and to show its dialog.
	 */
	Course course;
	private ArrayList tasks;
	Activity activity;
	private int position;
	int colorRes;
	
	private TaskListAdapter adapter;
	
	public static TaskListFragment newInstance(int position) {
		TaskListFragment fragment = new TaskListFragment();
		
		Bundle args = new Bundle();
		args.putInt("TaskListFragment.Position", position);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	private void loadCourse(int position) {
		this.position = position;
		this.course = Courses.getCourse(this.getActivity(), this.position);
		this.tasks = (ArrayList)course.getTasks();
		this.colorRes = course.getInfo().getColorRes();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tasklist, container, false);
		// The separator index is recomputed from the course each time the view is created.
		adapter = new TaskListAdapter(this, activity, tasks, course.firstUncompletedTask(course.getTasks().size()), this.colorRes);
		ListView listview = (ListView)view.findViewById(R.id.fragment_tasklist_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new TaskItemClickListener(this));
		listview.setOnItemLongClickListener(new TaskItemLongClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		loadCourse(getArguments().getInt("TaskListFragment.Position"));
	}
	
}
