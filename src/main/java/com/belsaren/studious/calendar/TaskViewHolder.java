/*
 * Caches a task row's views in its tag so recycled rows skip the lookups.
 */
package com.belsaren.studious.calendar;

import android.widget.LinearLayout;
import android.widget.TextView;

class TaskViewHolder {

	public LinearLayout datetimeLayout;
	
	public TextView dateView;
	
	public TextView timeView;
	
	public TextView titleView;
	
	public TextView descriptionView;
}
