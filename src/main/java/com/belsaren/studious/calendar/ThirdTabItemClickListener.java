/*
 * Opens the tapped row of the third pager page, the note list, by calling onItemOpen with tab 2.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class ThirdTabItemClickListener implements AdapterView.OnItemClickListener {

	final CourseTabPagerAdapter host;
	
	ThirdTabItemClickListener(CourseTabPagerAdapter host) {
		this.host = host;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Tab index 2 names the third page; getActivity() must return an ItemActionListener.
		ItemActionListener listener = (ItemActionListener) host.host.getActivity();
		// Note rows have no offset or separator, so this position matches the note's index.
		listener.onItemOpen(2, position);
	}

}
