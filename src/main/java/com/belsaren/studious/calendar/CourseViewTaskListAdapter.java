/*
 * Shows a course's homework or task list with the rows from a given offset first, then a separator
 * row with a delete button, then the rows before the offset. The delete button opens a
 * confirmation dialog whose positive button calls clearCompleted. That removes completed items
 * from the course, drops the separator and starts a background save. The list to clear is chosen
 * by comparing this list's reference with the course's task list.
 */
package com.belsaren.studious.calendar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Task;

import java.util.List;

class CourseViewTaskListAdapter extends BaseAdapter {

	final CourseViewFragment host;
	
	private List tasks;

	/**
	 * Row offset and separator switch: 0 means no separator and list order; a positive k shows
	 * items k..size-1, then the separator, then items 0..k-1.
	 */
	private int completedCount;
	
	/**
	 * Color resource for the date strip and press highlight; it is replaced by blue once it fails
	 * to resolve.
	 */
	private int highlightColor;
	
	private LayoutInflater inflater;
	
	private Resources resources;
	
	public CourseViewTaskListAdapter(CourseViewFragment courseViewFragment, Context context, List tasks, int completedCount, int highlightColor) {
		host = courseViewFragment;
		this.tasks = tasks;
		this.completedCount = completedCount;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		this.highlightColor = highlightColor;
	}

	private StateListDrawable createSelector(int defaultColor, int highlightColor) {
		StateListDrawable res = new StateListDrawable();
		res.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(resources.getColor(highlightColor)));
		res.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(resources.getColor(defaultColor)));
		res.addState(new int[] { }, new ColorDrawable(resources.getColor(defaultColor)));
		return res;
	}
	
	/**
	 * setCancelable(false) keeps the dialog open until one of its buttons is chosen.
	 */
	final void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
		// Reference comparison: the tests wording is used only when this adapter holds the very
		// list returned by getTasks.
		builder.setMessage(tasks == host.course.getTasks() ? "Clear completed tests?" : "Clear completed homework?").setCancelable(false)
				.setPositiveButton("Clear", new CourseViewClearConfirmListener(this))
				.setNegativeButton("Cancel", new CourseViewClearCancelListener(this));
		AlertDialog alert = builder.create();
        alert.show();
	}
	
	public void clearCompleted() {
		if (tasks == host.course.getTasks()) {
			host.course.removeCompletedTasks();
		} else {
			host.course.removeCompletedHomework();
		}
		// Resetting the offset removes the separator row and restores list order before the list
		// redraws.
		completedCount = 0;
		notifyDataSetChanged();
		CourseStorage.saveCoursesAsync(host.activity);
	}
	
	@Override
	public int getCount() {
		// One extra row for the separator when the offset is positive: 5 items with offset 2 give
		// 6 rows.
		return completedCount == 0 ? tasks.size() : tasks.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Items from the offset on come first, then the separator row, then the earlier items.
		int index = completedCount + position;
		// With 5 items and offset 2, positions 0..2 map to 2..4, position 3 maps to -1 (the
		// separator, never fetched as an item), and positions 4 and 5 map to 0 and 1.
		if (index >= tasks.size()) {
			index -= (tasks.size() + 1);
		}
		return tasks.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// 1 marks the separator row
		return (completedCount + position - tasks.size() == 0 && completedCount > 0) ? 1 : 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		SeparatorViewHolder separatorHolder;
		switch (getItemViewType(position)) {
		case 0:
			holder = new TaskViewHolder();
			// A recycled view is reused only when its tag holds a task holder, since a separator
			// row may also be passed back here.
			if (convertView == null || !(convertView.getTag() instanceof TaskViewHolder)) {
				convertView = inflater.inflate(R.layout.layout_tasklist_listview_item, null);
				holder.datetimeLayout = (LinearLayout) convertView.findViewById(R.id.tasklist_item_datetime_layout);
				holder.dateView = (TextView) convertView.findViewById(R.id.tasklist_item_date_textview);
				holder.timeView = (TextView) convertView.findViewById(R.id.tasklist_item_time_textview);
				holder.titleView = (TextView) convertView.findViewById(R.id.tasklist_item_title_textview);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.tasklist_item_description_textview);
				convertView.setTag(holder);
			} else {
				holder = (TaskViewHolder) convertView.getTag();
			}
			// getItem maps the row through the offset, so the shown item is not the one at this
			// row index.
			Task task = (Task) getItem(position);
			if (task != null) {
				// An id that resolves to no resource throws NotFoundException; the catch switches
				// this adapter to blue for this row and later ones.
				try {
					holder.datetimeLayout.setBackgroundResource(highlightColor);
				} catch (Resources.NotFoundException nfe) {
					System.out.println("Invalid color from data. Setting to default blue.");
					highlightColor = R.color.blue;
					holder.datetimeLayout.setBackgroundResource(highlightColor);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackground(createSelector(R.color.background_default, highlightColor));
				} else {
					convertView.setBackgroundDrawable(createSelector(R.color.background_default, highlightColor));
				}
				
				holder.dateView.setText(task.getDueDayName());
				holder.timeView.setText(task.getDueTimeText());
				holder.titleView.setText(task.getTitle());
				// The problems of a Homework, if any, are shown in place of the description.
				if ((task instanceof Homework) && (!((Homework) task).getProblems().equals(""))) {
					holder.descriptionView.setText(((Homework) task).getProblems());
				} else {
					holder.descriptionView.setText(task.getDescription());
				}
			}
			break;
		case 1:
			if (convertView == null || !(convertView.getTag() instanceof SeparatorViewHolder)) {
				separatorHolder = new SeparatorViewHolder();
				convertView = inflater.inflate(R.layout.layout_tasklist_listview_separator, null);
				separatorHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.tasklist_separator_delete_imagebutton);
				convertView.setTag(separatorHolder);
			} else {
				separatorHolder = (SeparatorViewHolder) convertView.getTag();
			}
			// The listener is set on every bind, so a recycled separator also points at this
			// adapter.
			separatorHolder.deleteButton.setOnClickListener(new ClearButtonListener(this));
			break;
		}
		
		return convertView;
	}

}
