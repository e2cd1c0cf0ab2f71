/*
 * Sends a tap on a task row to the host activity's onItemOpen with list code 1, the tests page,
 * plus the row position; the activity must implement ItemActionListener.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

/**
 * Forwards clicks on a task to the enclosing activity.
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
	final TaskListFragment fragment;
	
	TaskItemClickListener(TaskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		((ItemActionListener)fragment.getActivity()).onItemOpen(
				1,
				pos);
	}

}
