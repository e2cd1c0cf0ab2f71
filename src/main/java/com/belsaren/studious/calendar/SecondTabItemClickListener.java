/*
 * Opens the tapped row of the second pager page by passing tab 1 and the row position to the
 * activity's onItemOpen.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class SecondTabItemClickListener implements AdapterView.OnItemClickListener {

	final CourseTabPagerAdapter host;
	
	SecondTabItemClickListener(CourseTabPagerAdapter host) {
		this.host = host;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Tab index 1 names the second page; getActivity() must return an ItemActionListener.
		ItemActionListener listener = (ItemActionListener) host.host.getActivity();
		// The list row position is passed unchanged, without the task adapter's offset mapping.
		listener.onItemOpen(1, position);
	}

}
