/*
 * Reports a long press on a row of the second pager page to the hosting activity as tab 1.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class SecondTabItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CourseTabPagerAdapter host;
	
	SecondTabItemLongClickListener(CourseTabPagerAdapter host) {
		this.host = host;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		ItemActionListener listener = (ItemActionListener) host.host.getActivity();
		// A long press reports onItemLongPress for tab 1 with the row position.
		listener.onItemLongPress(1, position);
		// Returning true consumes the long press so the row does not also get a click.
		return true;
	}

}
