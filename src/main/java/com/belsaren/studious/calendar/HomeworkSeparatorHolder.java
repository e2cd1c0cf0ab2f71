/*
 * Tag object for a homework separator row that caches its delete button for reuse.
 */
package com.belsaren.studious.calendar;

import android.widget.ImageButton;

class HomeworkSeparatorHolder {
	public ImageButton deleteButton;
}
