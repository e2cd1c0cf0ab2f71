/*
 * Caches the separator row's delete button so rebinding skips the lookup.
 */
package com.belsaren.studious.calendar;

import android.widget.ImageButton;

class SeparatorViewHolder {

	public ImageButton deleteButton;
	
}
