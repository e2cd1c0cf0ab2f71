/*
 * Builds the three list pages of a course view and their tab labels for a view pager. Page 0 lists
 * homework, page 1 the course's tasks and page 2 its notes. Each page inflates the same list
 * layout, wraps the matching course list in a new list adapter, and sends row clicks and long
 * presses to per-tab listeners that report the tab index to the activity. The page view itself is
 * the pager key. Because every page reports POSITION_NONE, refresh() makes the pager discard all
 * pages and rebuild them from the current course data.
 */
package com.belsaren.studious.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.ui.ActionBarFragmentActivity;
import com.belsaren.studious.ui.SwipeyTabs;
import com.belsaren.studious.ui.TabStripAdapter;

class CourseTabPagerAdapter extends PagerAdapter implements TabStripAdapter {

	final CourseViewFragment host;
	
	private final Context context;
	
	/**
	 * Tab labels indexed by page position, so the array needs an entry for each of the three
	 * pages.
	 */
	private String[] tabTitles;
	
	private LayoutInflater inflater;
	
	private CourseViewTaskListAdapter homeworkAdapter;
	
	private CourseViewTaskListAdapter testAdapter;
	
	private CourseViewNoteListAdapter noteAdapter;
	
	public CourseTabPagerAdapter(CourseViewFragment courseViewFragment, Context context) {
		host = courseViewFragment;
		this.context = context;
		tabTitles = host.resources.getStringArray(R.array.ViewCourseTabTitles);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * POSITION_NONE for every object makes notifyDataSetChanged remove each page and instantiate
	 * it again, so the lists are rebuilt from the course after an edit.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public TextView getTab(int position, SwipeyTabs root) { 
		TextView tabView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_swipey_tab, root, false);
		tabView.setText(tabTitles[position]);
		tabView.setOnClickListener(new TabClickListener(this, position));
		return tabView;
	}

	/**
	 * The list adapter fields are replaced on each instantiation, so each one points at the most
	 * recently built page of its kind.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		View res = null;
		switch (position) {
		case 0:
			res = inflater.inflate(R.layout.fragment_tasklist, null, false);
			
			// The result of firstUncompletedHomework becomes the adapter's row offset: rows from
			// that index on come first, then a separator, then the earlier ones.
			homeworkAdapter = new CourseViewTaskListAdapter(host, host.activity, host.course.getHomeworks(), host.course.firstUncompletedHomework(host.course.getHomeworks().size()), host.course.getInfo().getColorRes());
			ListView homeworkListView = (ListView) res.findViewById(R.id.fragment_tasklist_listview);
			homeworkListView.setAdapter(homeworkAdapter);
			
			homeworkListView.setOnItemClickListener(new FirstTabItemClickListener(this));
			homeworkListView.setOnItemLongClickListener(new FirstTabItemLongClickListener(this));
			break;
		case 1:
			res = inflater.inflate(R.layout.fragment_tasklist, null, false);

			testAdapter = new CourseViewTaskListAdapter(host, host.activity, host.course.getTasks(), host.course.firstUncompletedTask(host.course.getTasks().size()), host.course.getInfo().getColorRes());
			ListView testListView = (ListView) res.findViewById(R.id.fragment_tasklist_listview);
			testListView.setAdapter(testAdapter);
			
			testListView.setOnItemClickListener(new SecondTabItemClickListener(this));
			testListView.setOnItemLongClickListener(new SecondTabItemLongClickListener(this));
			break;
		case 2:
			res = inflater.inflate(R.layout.fragment_tasklist, null, false);
			
			noteAdapter = new CourseViewNoteListAdapter(host, host.activity, host.course.getNotes(), host.course.getInfo().getColorRes());
			ListView noteListView = (ListView) res.findViewById(R.id.fragment_tasklist_listview);
			noteListView.setAdapter(noteAdapter);
			
			noteListView.setOnItemClickListener(new ThirdTabItemClickListener(this));
			noteListView.setOnItemLongClickListener(new ThirdTabItemLongClickListener(this));
			break;
		}
		((ViewPager) container).addView(res, 0);
		return res;
	}
	
	/**
	 * Called when a page is selected, to show that tab's title as the activity's add-task text;
	 * the activity must be an ActionBarFragmentActivity.
	 */
	public void setTabTitle(int position) {
		((ActionBarFragmentActivity) host.getActivity()).setAddTaskText(tabTitles[position]);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((ViewGroup) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return 3;
	}	

	public void refresh() {
		notifyDataSetChanged();
	}

}
