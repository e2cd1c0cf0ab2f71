/*
 * Caches a note row's side strip and text views as the row's tag for reuse.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.TextView;

class NoteItemHolder {
	public View sideLayout;
	public TextView titleView;
	public TextView contentView;
}
