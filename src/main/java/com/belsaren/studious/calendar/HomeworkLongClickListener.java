/*
 * Sends a long press on a homework row to the host activity's onItemLongPress with list code 0,
 * matching CourseViewFragment's homework page, plus the row position.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

/**
 * Forwards long clicks on the course homework list to the activity.
 */
class HomeworkLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomeworkListFragment fragment;
	
	HomeworkLongClickListener(HomeworkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id) {
		((ItemActionListener)fragment.getActivity()).onItemLongPress(
				0,
				pos);
		// Returning true consumes the long press so the list does not also treat it as a click.
		return true;
	}

}
