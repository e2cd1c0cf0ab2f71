package com.belsaren.studious.calendar;

import android.support.v4.view.bi;

// Forwards the pager callbacks to the tabs; a page selection also updates the title.
class PageChangeForwarder implements bi {

	final CourseViewFragment host;

	PageChangeForwarder(CourseViewFragment courseViewFragment) {
		host = courseViewFragment;
	}
	@Override
	public void a(int state) {
		host.tabs.a(state);
		// The value is used as an index into the tab titles, so it must be a valid tab position.
		host.adapter.setTabTitle(state);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		host.tabs.a(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void b(int position) {
		host.tabs.b(position);
	}

}
