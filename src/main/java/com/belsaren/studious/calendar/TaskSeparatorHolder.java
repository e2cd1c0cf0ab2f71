/*
 * Tag object for a task separator row that caches its delete button for reuse.
 */
package com.belsaren.studious.calendar;

import android.widget.ImageButton;

class TaskSeparatorHolder {
	public ImageButton deleteButton;
}
