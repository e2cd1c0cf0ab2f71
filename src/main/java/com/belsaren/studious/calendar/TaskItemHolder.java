/*
 * Caches a task row's child views, stored as the row's tag, so a reused row needs no lookups.
 */
package com.belsaren.studious.calendar;

import android.widget.LinearLayout;
import android.widget.TextView;

class TaskItemHolder {
	public LinearLayout datetimeLayout;
	public TextView dateView;
	public TextView timeView;
	public TextView titleView;
	public TextView descriptionView;
}
