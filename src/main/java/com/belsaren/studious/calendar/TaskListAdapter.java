/*
 * Backs the course task ListView. The tasks are shown from separatorPosition to the end, then a
 * separator row with a clear button, then the tasks before that index. TaskListFragment passes
 * course.firstUncompletedTask as that index. The separator's button opens a confirmation dialog,
 * and its Clear button calls clearCompleted, which removes completed tasks from the owner's
 * course, shows the list in plain order and saves in the background.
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
import com.belsaren.studious.component.Task;

import java.util.List;

class TaskListAdapter extends BaseAdapter {
	/**
	 * Held by reference; its size is read anew on every count and lookup.
	 */
	private List tasks;
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Rotation start index in tasks; 0 means plain order and no separator row.
	 */
	private int separatorPosition;
	private int colorRes;
	
	final TaskListFragment owner;
	
	public TaskListAdapter(TaskListFragment parent, Context context, List tasks, int firstCompletedIndex, int colorRes) {
		this.owner = parent;
		this.tasks = tasks;
		this.separatorPosition = firstCompletedIndex;
		inflater = (LayoutInflater)context.getSystemService(
			    Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		this.colorRes = colorRes;
	}
	
	/**
	 * Pressed rows show colorIdPressed, while focused and idle rows show colorIdNormal. The empty
	 * state set matches any state, so it must be added last.
	 */
	private StateListDrawable createSelectorDrawable(int colorIdNormal, int colorIdPressed) {
	    StateListDrawable res = new StateListDrawable();
	    res.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(resources.getColor(colorIdPressed)));
	    res.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(resources.getColor(colorIdNormal)));
	    res.addState(new int[] { }, new ColorDrawable(resources.getColor(colorIdNormal)));
	    return res;
	}
	
	final void confirmClear() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		// Not cancelable, so only Clear or Cancel can close the dialog.
		builder.setMessage("Clear completed tests?")
		       .setCancelable(false)
		       .setPositiveButton("Clear", new TaskClearConfirmListener(this))
		       .setNegativeButton("Cancel", new TaskClearCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void clearCompleted() {
		owner.course.removeCompletedTasks();
		//hide the separator
		separatorPosition = 0;
		// Called after the reset so the list is rebuilt with no separator row.
		this.notifyDataSetChanged();
		CourseStorage.saveCoursesAsync(owner.activity);
	}

	@Override
	public int getCount() {
		int count = tasks.size();
		// A nonzero separatorPosition counts one extra row for the separator.
		if (separatorPosition != 0) {
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int pos) {
		// With 4 tasks and separatorPosition 1, pos 0 to 2 give tasks 1 to 3 and pos 3 is the
		// separator. Pos 4 reaches 5, and subtracting 5 gives task 0.
		int objectPos = pos+separatorPosition;
		if (objectPos >= tasks.size()) {
			objectPos -= tasks.size()+1;
		}
		return tasks.get(objectPos);
	}

	@Override
	public long getItemId(int pos) {
		// All rows report id 0; TaskItemClickListener and TaskItemLongClickListener pass on pos
		// only.
		return 0;
	}

	@Override
	public int getItemViewType(int pos) {
		int objectPos = pos+separatorPosition;
		// The separator row is at pos tasks.size()-separatorPosition, where the shifted index
		// equals the list size.
		if (objectPos-tasks.size() == 0 && separatorPosition > 0) {
			return 1;
		}
		return 0;
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int pos, View res, ViewGroup parent) {
		TaskItemHolder holder;
		TaskSeparatorHolder separatorHolder;
		int itemType = getItemViewType(pos);
		switch(itemType) {
		case 0: //normal list item
			holder = new TaskItemHolder();
			// A recycled res may be a separator row, so its tag type decides whether it can be
			// reused.
			if (res != null && res.getTag() instanceof TaskItemHolder) {
				holder = (TaskItemHolder)res.getTag();
			} else {
				res = inflater.inflate(R.layout.layout_tasklist_listview_item, null);
				holder.datetimeLayout = (LinearLayout)res.findViewById(R.id.tasklist_item_datetime_layout);
				holder.dateView = (TextView)res.findViewById(R.id.tasklist_item_date_textview);
				holder.timeView = (TextView)res.findViewById(R.id.tasklist_item_time_textview);
				holder.titleView = (TextView)res.findViewById(R.id.tasklist_item_title_textview);
				holder.descriptionView = (TextView)res.findViewById(R.id.tasklist_item_description_textview);
				res.setTag(holder);
			}
			
			Task task = (Task)getItem(pos);
			if (task != null) {
				try {
					// setBackgroundResource throws NotFoundException for an unknown color id. Blue
					// is then kept in both the adapter and owner.colorRes.
					holder.datetimeLayout.setBackgroundResource(colorRes);
				} catch (Resources.NotFoundException e) {
					// Log and fall back to a known color
					System.out.println("Invalid color from data. Setting to default blue.");
					owner.colorRes = R.color.blue;
					colorRes = R.color.blue;
					holder.datetimeLayout.setBackgroundResource(colorRes);
				}
				
				// setBackground exists only from Jelly Bean onward; earlier versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					res.setBackground(createSelectorDrawable(R.color.background_default, colorRes));
				} else {
					res.setBackgroundDrawable(createSelectorDrawable(R.color.background_default, colorRes));
				}
				holder.dateView.setText(task.getDueDayName());
				
				holder.timeView.setText(task.getDueTimeText());
				holder.titleView.setText(task.getTitle());
				holder.descriptionView.setText(task.getDescription());
			}
			
			break;
		case 1: //separator
			if (res != null && res.getTag() instanceof TaskSeparatorHolder) {
				separatorHolder = (TaskSeparatorHolder)res.getTag();
			} else {
				separatorHolder = new TaskSeparatorHolder();
				res = inflater.inflate(R.layout.layout_tasklist_listview_separator, null);
				separatorHolder.deleteButton = (ImageButton)res.findViewById(R.id.tasklist_separator_delete_imagebutton);
				res.setTag(separatorHolder);
			}
			// The listener is reattached on every bind so a reused separator row calls this
			// adapter.
			separatorHolder.deleteButton.setOnClickListener(new TaskClearButtonClickListener(this));
			break;
		}
		
		return res;
	}

}
