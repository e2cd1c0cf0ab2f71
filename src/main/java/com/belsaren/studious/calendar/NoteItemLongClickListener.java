/*
 * Sends a long press on a note row to onItemLongPress with list code 2 and the row position. The
 * host activity must implement ItemActionListener.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final NoteListFragment fragment;
	
	NoteItemLongClickListener(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id) {
		((ItemActionListener)fragment.getActivity()).onItemLongPress(
				2,
				pos);
		// True consumes the long press so no click follows it.
		return true;
	}

}
