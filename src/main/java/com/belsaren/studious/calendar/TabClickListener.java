/*
 * Moves the course view's pager to the page whose tab label was tapped, using the position
 * captured when the tab was created.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	private final int position;
	
	final CourseTabPagerAdapter host;

	TabClickListener(CourseTabPagerAdapter courseTabPagerAdapter,
			int position) {
		host = courseTabPagerAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		host.host.pager.setCurrentItem(position);
	}

	
}
