/*
 * Reports a long press on a row of the first pager page to the hosting activity as tab 0 with the
 * row's position.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class FirstTabItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CourseTabPagerAdapter host;
	
	FirstTabItemLongClickListener(CourseTabPagerAdapter host) {
		this.host = host;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		ItemActionListener listener = (ItemActionListener) host.host.getActivity();
		// A long press reports onItemLongPress for tab 0 with the row position.
		listener.onItemLongPress(0, position);
		// Returning true consumes the long press, so no click is delivered for it.
		return true;
	}

}
