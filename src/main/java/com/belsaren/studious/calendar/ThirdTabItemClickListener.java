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
		// Tab index 2 names the third page; l() must return an ItemActionListener.
		ItemActionListener listener = (ItemActionListener) host.host.l();
		listener.onItemOpen(2, position);
	}

}
