/*
 * Sends a tap on a note row to the host activity's onItemOpen with list code 2, the notes page,
 * plus the row position; the activity must implement ItemActionListener.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

/**
 * Forwards clicks on a note to the enclosing activity.
 */
class NoteItemClickListener implements AdapterView.OnItemClickListener {
	final NoteListFragment fragment;
	
	NoteItemClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		((ItemActionListener)fragment.getActivity()).onItemOpen(
				2,
				pos);
	}

}
