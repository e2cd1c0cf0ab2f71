/*
 * Backs the course homework ListView. The list is shown rotated around separatorPosition: entries
 * from that index to the end come first, then a separator row with a clear button, then the
 * entries before that index. The separator's button opens a confirmation dialog through
 * ClearButtonClickListener. Its Clear button calls clearCompleted, which drops completed homework
 * from the owner's course, hides the separator and saves the courses in the background.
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

import java.util.List;

/**
 * Populates the course view list of homeworks, separating the uncompleted from the
 * completed one.
 */
class HomeworkListAdapter extends BaseAdapter {
	/**
	 * Held by reference, and its size is read on every call rather than cached.
	 */
	private List items;
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Index in items where the shown order starts; 0 means plain order with no separator row.
	 */
	private int separatorPosition;
	/**
	 * Color resource for the date strip and the pressed background; it is switched to blue if it
	 * cannot be resolved.
	 */
	private int colorRes;
	
	final HomeworkListFragment owner;
	
	public HomeworkListAdapter(HomeworkListFragment parent, Context context, List items, int firstCompletedIndex, int colorRes) {
		this.owner = parent;
		this.items = items;
		this.separatorPosition = firstCompletedIndex;
		inflater = (LayoutInflater)context.getSystemService(
			    Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
		this.colorRes = colorRes;
	}
	
	/**
	 * Pressed rows show colorIdPressed, while focused and idle rows show colorIdNormal. The empty
	 * state set matches every state, so it must be added last or it would hide the other two.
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
		// setCancelable(false) keeps the back key from closing the dialog, so only Clear or Cancel
		// ends it.
		builder.setMessage("Clear completed homework?")
		       .setCancelable(false)
		       .setPositiveButton("Clear", new ClearConfirmListener(this))
		       .setNegativeButton("Cancel", new ClearCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Clears the homeworks which have been completed and leave only the
	 * uncompleted ones at the top of the list.
	 */
	public void clearCompleted() {
		owner.course.removeCompletedHomework();
		//hide the separator
		separatorPosition = 0;
		// Notifying after the reset lets getCount and getView see plain order with no extra row.
		this.notifyDataSetChanged();
		CourseStorage.saveCoursesAsync(owner.activity);
	}

	@Override
	public int getCount() {
		int count = items.size();
		// A nonzero separatorPosition adds one row for the separator.
		if (separatorPosition != 0) {
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int pos) {
		// With 5 items and separatorPosition 3, pos 0 and 1 give items 3 and 4, and pos 2 is the
		// separator. Pos 3 to 5 reach 6 to 8 and wrap by subtracting 6 to give items 0 to 2.
		// getView calls this only for item rows.
		int objectPos = pos+separatorPosition;
		if (objectPos >= items.size()) {
			objectPos -= items.size()+1;
		}
		return items.get(objectPos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0; HomeworkLongClickListener passes on pos only.
		return 0;
	}

	@Override
	public int getItemViewType(int pos) {
		int objectPos = pos+separatorPosition;
		// The separator sits where pos+separatorPosition equals items.size(), i.e. at pos
		// items.size()-separatorPosition; with 5 items and separatorPosition 3 that is pos 2.
		if (objectPos-items.size() == 0 && separatorPosition > 0) {
			return 1;
		}
		return 0;
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int pos, View res, ViewGroup parent) {
		HomeworkItemHolder holder;
		HomeworkSeparatorHolder separatorHolder;
		int itemType = getItemViewType(pos);
		switch(itemType) {
		case 0: //normal list item
			holder = new HomeworkItemHolder();
			// res may be a recycled separator row, so the tag's type, not just null, decides
			// whether it can be reused.
			if (res != null && res.getTag() instanceof HomeworkItemHolder) {
				holder = (HomeworkItemHolder)res.getTag();
			} else {
				res = inflater.inflate(R.layout.layout_tasklist_listview_item, null);
				holder.datetimeLayout = (LinearLayout)res.findViewById(R.id.tasklist_item_datetime_layout);
				holder.dateView = (TextView)res.findViewById(R.id.tasklist_item_date_textview);
				holder.timeView = (TextView)res.findViewById(R.id.tasklist_item_time_textview);
				holder.titleView = (TextView)res.findViewById(R.id.tasklist_item_title_textview);
				holder.descriptionView = (TextView)res.findViewById(R.id.tasklist_item_description_textview);
				res.setTag(holder);
			}
			
			Homework homework = (Homework)getItem(pos);
			if (homework != null) {
				try {
					// An unknown color id makes setBackgroundResource throw NotFoundException. The
					// fallback stores blue in both the adapter and the owner, so later rows use
					// blue as well.
					holder.datetimeLayout.setBackgroundResource(colorRes);
				} catch (Resources.NotFoundException e) {
					// Log and fall back to a known color
					System.out.println("Invalid color from data. Setting to default blue.");
					owner.color = R.color.blue;
					colorRes = R.color.blue;
					holder.datetimeLayout.setBackgroundResource(colorRes);
				}
				
				// setBackground exists only from Jelly Bean onward, and older versions need
				// setBackgroundDrawable; this is why NewApi lint is suppressed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					res.setBackground(createSelectorDrawable(R.color.background_default, colorRes));
				} else {
					res.setBackgroundDrawable(createSelectorDrawable(R.color.background_default, colorRes));
				}
				holder.dateView.setText(homework.getDueDayName());
				
				holder.timeView.setText(homework.getDueTimeText());
				holder.titleView.setText(homework.getTitle());
				
				// Prefers the problems and falls back to the description when they are empty.
				if(!homework.getProblems().equals("")) {
					holder.descriptionView.setText(homework.getProblems());
				} else {
					holder.descriptionView.setText(homework.getDescription());
				}
			}
			break;
		case 1: //separator
			if (res != null && res.getTag() instanceof HomeworkSeparatorHolder) {
				separatorHolder = (HomeworkSeparatorHolder)res.getTag();
			} else {
				separatorHolder = new HomeworkSeparatorHolder();
				res = inflater.inflate(R.layout.layout_tasklist_listview_separator, null);
				separatorHolder.deleteButton = (ImageButton)res.findViewById(R.id.tasklist_separator_delete_imagebutton);
				res.setTag(separatorHolder);
			}
			// The listener is attached on every bind, so a reused separator row also calls back
			// into this adapter.
			separatorHolder.deleteButton.setOnClickListener(new ClearButtonClickListener(this));
			break;
		}
		
		return res;
	}

}
