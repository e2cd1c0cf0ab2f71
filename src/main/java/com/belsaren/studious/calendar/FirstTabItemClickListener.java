package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.belsaren.studious.activity.ItemActionListener;

class FirstTabItemClickListener implements AdapterView.OnItemClickListener {

	final CourseTabPagerAdapter host;
	
	FirstTabItemClickListener(CourseTabPagerAdapter courseTabPagerAdapter) {
		host = courseTabPagerAdapter;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Tab index 0 names the first page; the object from getActivity() must implement ItemActionListener.
		ItemActionListener listener = (ItemActionListener) host.host.getActivity();
		listener.onItemOpen(0, position);
	}

}
