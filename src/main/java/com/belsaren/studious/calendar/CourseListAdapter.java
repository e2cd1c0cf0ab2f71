/*
 * Builds the course list rows from the static course list held by Courses. Each row shows the
 * course's icon, its name in the accent color, and up to two time slots with their days. Rows are
 * recycled through a CourseViewHolder kept in the view tag. In two-pane mode the row uses another
 * layout, and its shadow is hidden only on selectedPosition. Each row background is a state list
 * built from the accent color.
 */
package com.belsaren.studious.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseTime;

/**
 * Rows come from Courses.getCourses() on every call; getItem returns null and getItemId returns 0,
 * so callers work by position only.
 */
public class CourseListAdapter extends BaseAdapter
{
	final CourseListFragment fragment;
	
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Read once at construction. A change in pane mode later is not picked up by this adapter.
	 */
	private boolean dualPane;
	/**
	 * Starts at 0, the same row the list fragment checks at first.
	 */
	private int selectedPosition;

	public CourseListAdapter(CourseListFragment fragment, Context context)
	{
		super();
		this.fragment = fragment;
		inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		resources = context.getResources();
		dualPane = Courses.isTwoPane();
		selectedPosition = 0;
	}

	/**
	 * Order matters, because StateListDrawable uses the first state that matches. Activated plus
	 * pressed must come before activated alone, and that before plain pressed. The empty state set
	 * last is the default.
	 */
	private StateListDrawable createItemBackground(int backgroundID, int colorID)
	{
		StateListDrawable background = new StateListDrawable();
		int color = resources.getColor(colorID);
		if (dualPane && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			background.addState(
				new int[] { android.R.attr.state_activated, android.R.attr.state_pressed },
				new ColorDrawable(color));
			background.addState(
				new int[] { android.R.attr.state_activated },
				new ColorDrawable(color & 0x22FFFFFF));
		}
		background.addState(
			new int[] { android.R.attr.state_pressed },
			new ColorDrawable(color));
		// Focused and default states both use the background color, so only pressed and activated
		// rows show the accent.
		background.addState(
			new int[] { android.R.attr.state_focused },
			new ColorDrawable(
				resources.getColor(backgroundID)));
		background.addState(
			new int[] {},
			new ColorDrawable(
				resources.getColor(backgroundID)));
		return background;
	}
	
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}

	@Override
	public int getCount()
	{
		// The count is re-read on every call, so notifyDataSetChanged alone picks up added or
		// removed courses.
		return Courses.getCourses().size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CourseViewHolder holder;
		// The course is fetched before the null check on convertView, so an out-of-range position
		// throws here.
		Course course = Courses.getCourses().get(position);

		// A new row is inflated only when no recycled view is given. The holder then stores the
		// found views, so later reuse skips findViewById.
		if (convertView == null)
		{
			holder = new CourseViewHolder();

			View view;
			if (dualPane)
			{
				view = inflater.inflate(R.layout.layout_courselist_listview_item_dualpane, null);
				// Only the dual-pane layout has a shadow view. In single-pane rows shadowView
				// stays null and is never touched.
				holder.shadowView = view.findViewById(R.id.courselist_item_shadow_right);
			}
			else
			{
				view = inflater.inflate(R.layout.layout_courselist_listview_item, null);
			}
			holder.imageLayout = (FrameLayout) view
				.findViewById(R.id.courselist_item_image_layout);
			holder.titleLayout = (ViewGroup) view
				.findViewById(R.id.courselist_item_title_layout);
			holder.iconView = (ImageView) view
				.findViewById(R.id.courselist_item_icon_imageview);
			holder.titleView = (TextView) view
				.findViewById(R.id.courselist_item_title_textview);
			holder.timeView = (TextView) view
				.findViewById(R.id.courselist_item_time_textview);
			holder.daysView = (TextView) view
				.findViewById(R.id.courselist_item_days_textview);
			view.setTag(holder);
			convertView = view;
		}

		else
		{
			holder = (CourseViewHolder) convertView.getTag();
		}

		if (course != null)
		{
			int icon = course.getInfo().getIconRes();
			int accentColor = course.getInfo().getColorRes();

			try
			{
				// setBackgroundResource throws NotFoundException for an id that is not a resource,
				// which is how a bad stored color is detected.
				holder.imageLayout.setBackgroundResource(accentColor);
			} catch (Resources.NotFoundException e)
			{
				System.out.println("Invalid color from data. Setting to default blue.");
				accentColor = R.color.blue;
				// Restore to default color.
				holder.imageLayout.setBackgroundResource(R.color.blue);
				// The fallback color is written back into the course info, so later draws use blue
				// without failing again.
				course.getInfo().setColorRes(R.color.blue);
			}

			if (dualPane)
			{
				convertView
					.setBackgroundDrawable(createItemBackground(R.color.background_default,
						accentColor));
			}
			else
			{
				convertView
					.setBackgroundDrawable(createItemBackground(R.color.background_default,
						accentColor));
				// In single-pane mode the title area gets its own state list on a white base,
				// while the row base stays the default background.
				holder.titleLayout
					.setBackgroundDrawable(createItemBackground(R.color.white,
						accentColor));
			}

			holder.iconView.setImageResource(icon);
			holder.titleView.setText(course.getInfo().getName());
			holder.titleView.setTextColor(resources.getColor(accentColor));

			// Only the first two slots are shown. With three slots the time text reads
			// "range0\nrange1 ...", and the days text has just two lines.
			String times = "";
			String days = "";
			int numTimes = course.getInfo().getTimes().size();
			// Assume at least one timeslot.
			CourseTime time = course.getInfo().getTimes().get(0);
			times += time.getTimeRange();
			days += time.getDaysLabel();
			if (numTimes > 1)
			{
				time = course.getInfo().getTimes().get(1);
				times += '\n' + time.getTimeRange();
				days += '\n' + time.getDaysLabel();
			}
			if (numTimes > 2)
			{
				times += " ...";
			}
			holder.timeView.setText(times);
			holder.daysView.setText(days);

			if (dualPane)
			{
				// The selected row hides its shadow and every other row shows it. Rows are
				// re-evaluated on each redraw, which setSelectedCourse triggers.
				if (position == selectedPosition)
					holder.shadowView.setVisibility(View.INVISIBLE);
				else
					holder.shadowView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
