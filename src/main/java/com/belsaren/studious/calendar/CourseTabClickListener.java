/*
 * Lets a tab label switch pages: a click moves the fragment's view pager to the page position
 * captured when the tab was built.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class CourseTabClickListener implements View.OnClickListener {

	private final int position;
	
	final CourseTabsAdapter host;

	CourseTabClickListener(CourseTabsAdapter courseTabsAdapter, int position) {
		host = courseTabsAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		host.host.viewPager.setCurrentItem(position);
	}

}
