/*
 * Shows a course's notes in a ListView. onCreate reads the position stored by newInstance, then
 * loads the course, its notes list and its color. onCreateView, which runs after onCreate, wraps
 * that same list in a NoteListAdapter and sends taps and long presses to the activity.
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

public class NoteListFragment extends Fragment {
	private Course course;
	private ArrayList notes;
	private Activity activity;
	private NoteListAdapter adapter;
	private int position;
	/**
	 * Package-private so NoteListAdapter can write back blue when the course color cannot be
	 * resolved.
	 */
	int colorRes;
	
	public static NoteListFragment newInstance(int position) {
		NoteListFragment fragment = new NoteListFragment();
		
		Bundle args = new Bundle();
		args.putInt("NoteListFragment.Position", position);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	private void loadCourse(int position) {
		this.position = position;
		this.course = Courses.getCourse(this.getActivity(),this.position);
		// The cast throws ClassCastException unless getNotes returns an ArrayList.
		this.notes = (ArrayList)course.getNotes();
		this.colorRes = course.getInfo().getColorRes();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tasklist, container, false);
		// activity and notes come from onCreate, so this depends on onCreate having run first.
		adapter = new NoteListAdapter(this, activity, notes, colorRes);
		ListView listview = (ListView)view.findViewById(R.id.fragment_tasklist_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new NoteItemClickListener(this));
		listview.setOnItemLongClickListener(new NoteItemLongClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		loadCourse(getArguments().getInt("NoteListFragment.Position"));
	}
	
}
