/*
 * Holds no state of its own; it reads the tabs and the adapter from the fragment on every
 * callback.
 */
package com.belsaren.studious.calendar;

import android.support.v4.view.ViewPager;

// Forwards the pager callbacks to the tabs; a page selection also updates the title.
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

	final CourseViewFragment host;

	PageChangeForwarder(CourseViewFragment courseViewFragment) {
		host = courseViewFragment;
	}
	@Override
	public void onPageSelected(int position) {
		// The tabs update first, then the add-task text changes to the new page's title.
		host.tabs.onPageSelected(position);
		host.adapter.setTabTitle(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		host.tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		host.tabs.onPageScrollStateChanged(state);
	}

}
