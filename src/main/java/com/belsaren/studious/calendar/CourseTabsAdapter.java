/*
 * Supplies the three pages of a course view as fragments, each created for the course position
 * stored in the host, plus a tappable tab label for each page. Page 0 is the homework list, 1 the
 * task list and 2 the note list.
 */
package com.belsaren.studious.calendar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.ui.SwipeyTabs;
import com.belsaren.studious.ui.TabStripAdapter;

class CourseTabsAdapter extends FragmentPagerAdapter implements TabStripAdapter{

	final ViewCourseFragment host;
	
	private String[] tabTitles;

	private final Context context;
	
	public CourseTabsAdapter(ViewCourseFragment host, Context context, FragmentManager fm) {
		super(fm);
		this.host = host;
		this.context = context;
		tabTitles = host.resources.getStringArray(R.array.ViewCourseTabTitles);
	}

	/**
	 * Reporting POSITION_NONE makes the pager re-create its pages whenever notifyDataSetChanged is
	 * called on this adapter.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}	
	
	@Override
	public Fragment getItem(int position) {
		// Any position other than 0, 1 or 2 leaves this null.
		Fragment res = null;
		switch (position) {
		case 0:
			res = HomeworkListFragment.newInstance(host.position);
			break;
		case 1:
			res = TaskListFragment.newInstance(host.position);
			break;
		case 2:
			res = NoteListFragment.newInstance(host.position);
			break;
		}
		return res;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public TextView getTab(final int position, SwipeyTabs root) {
		TextView tabView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_swipey_tab, root, false);
		tabView.setText(tabTitles[position]);
		tabView.setOnClickListener(new CourseTabClickListener(this, position));
		return tabView;
	}

	
}
