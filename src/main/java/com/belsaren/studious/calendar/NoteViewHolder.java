/*
 * Caches a note row's strip, title and content views for reuse.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.TextView;

class NoteViewHolder {

	public View sideLayout;
	
	public TextView titleView;
	
	public TextView contentView;
	
}
