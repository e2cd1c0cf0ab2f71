/*
 * Binds a course's notes to list rows that show the title and content, with a side strip in the
 * course color. Rows are recycled through a NoteViewHolder kept in the view tag. Each row gets a
 * background that shows the course color only while pressed.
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
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.component.Note;

import java.util.List;

class CourseViewNoteListAdapter extends BaseAdapter {

	final CourseViewFragment host;
	
	private List notes;
	
	/**
	 * Color resource id for the side strip and press highlight; it is replaced by blue the first
	 * time it fails to resolve, so later rows skip the failing lookup.
	 */
	private int colorRes;
	
	private LayoutInflater inflater;
	
	private Resources resources;
	
	public CourseViewNoteListAdapter(CourseViewFragment courseViewFragment, Context context, List notes, int colorRes) {
		host = courseViewFragment;
		this.notes = notes;
		this.colorRes = colorRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
	}
	
	/**
	 * States are matched in the order they are added, so the empty state set must come last as the
	 * fallback; pressed shows the highlight color, while focused and idle show the default.
	 */
	private StateListDrawable createSelector(int defaultColor, int highlightColor) {
		StateListDrawable res = new StateListDrawable();
		res.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(resources.getColor(highlightColor)));
		res.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(resources.getColor(defaultColor)));
		res.addState(new int[] { }, new ColorDrawable(resources.getColor(defaultColor)));
		return res;
	}
	
	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is kept only for a newly inflated row; a recycled row reuses the holder
		// stored in its tag.
		NoteViewHolder holder = new NoteViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_notelist_listview_item, null);
			holder.sideLayout = convertView.findViewById(R.id.notelist_item_side_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.notelist_item_title_textview);
			holder.contentView = (TextView) convertView.findViewById(R.id.notelist_item_content_textview);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}
		Note note = (Note) notes.get(position);
		
		if (note != null) {
			// setBackgroundResource throws NotFoundException for an id that names no resource, and
			// the catch falls back to blue.
			try {
				holder.sideLayout.setBackgroundResource(colorRes);
			} catch (Resources.NotFoundException nfe) {
				System.out.println("Invalid color from data. Setting to default blue.");
				colorRes = R.color.blue;
				holder.sideLayout.setBackgroundResource(colorRes);
			}
			// setBackground exists from API 16 on; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackground(createSelector(R.color.background_default, colorRes));
			} else {
				convertView.setBackgroundDrawable(createSelector(R.color.background_default, colorRes));
			}
			
			holder.titleView.setText(note.getTitle());
			holder.contentView.setText(note.getContent());
		}
		
		return convertView;
	}

}
