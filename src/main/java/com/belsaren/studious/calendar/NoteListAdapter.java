/*
 * Backs the course notes ListView in plain list order with no separator. Each row shows a note's
 * title and content, a side strip in the course color, and a background that turns that color when
 * pressed. If the color id cannot be resolved, the adapter and its NoteListFragment both switch to
 * blue.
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

class NoteListAdapter extends BaseAdapter {
	private List notes;
	private LayoutInflater inflater;
	private Resources resources;
	private int colorRes;
	
	final NoteListFragment owner;
	
	public NoteListAdapter(NoteListFragment owner, Context context, List notes, int colorRes) {
		this.owner = owner;
		this.notes = notes;
		this.colorRes = colorRes;
		
		inflater = (LayoutInflater)context.getSystemService(
			    Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
	}
	
	/**
	 * Pressed rows use colorIdPressed, and focused and idle rows use colorIdNormal. The catch-all
	 * empty state set must come last or it would match first.
	 */
	private StateListDrawable createSelectorDrawable(int colorIdNormal, int colorIdPressed) {
	    StateListDrawable res = new StateListDrawable();
	    res.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(resources.getColor(colorIdPressed)));
	    res.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(resources.getColor(colorIdNormal)));
	    res.addState(new int[] { }, new ColorDrawable(resources.getColor(colorIdNormal)));
	    return res;
	}
	
	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int pos) {
		// Always returns null; getView reads notes directly by position instead.
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int pos, View res, ViewGroup parent) {
		NoteItemHolder holder = new NoteItemHolder();
		// Note rows are the only kind, so any non-null res already carries a NoteItemHolder tag.
		if (res == null) {
			res = inflater.inflate(R.layout.layout_notelist_listview_item, null);
			holder.sideLayout = res.findViewById(R.id.notelist_item_side_layout);
			holder.titleView = (TextView)res.findViewById(R.id.notelist_item_title_textview);
			holder.contentView = (TextView)res.findViewById(R.id.notelist_item_content_textview);
			res.setTag(holder);
		} else {
			holder = (NoteItemHolder)res.getTag();
		}
		
		Note note = (Note)notes.get(pos);
		if (note != null) {
			try {
				// An unknown color id throws NotFoundException here; blue is then stored in the
				// adapter and in owner.colorRes, so later rows use it.
				holder.sideLayout.setBackgroundResource(colorRes);
			} catch (Resources.NotFoundException e) {
				// Log and fall back to a known color
				System.out.println("Invalid color from data. Setting to default blue.");
				owner.colorRes = R.color.blue;
				colorRes = R.color.blue;
				holder.sideLayout.setBackgroundResource(colorRes);
			}
			
			// setBackground needs Jelly Bean or later; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				res.setBackground(createSelectorDrawable(R.color.background_default, colorRes));
			} else {
				res.setBackgroundDrawable(createSelectorDrawable(R.color.background_default, colorRes));
			}
			holder.titleView.setText(note.getTitle());
			holder.contentView.setText(note.getContent());
		}
		return res;
	}
}
