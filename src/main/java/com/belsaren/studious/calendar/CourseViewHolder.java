/*
 * Caches a course row's subviews, so that a recycled row needs no further lookups. shadowView is
 * filled only for dual-pane rows and stays null otherwise.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder
{
	public FrameLayout imageLayout;
	public ViewGroup titleLayout;
	public ImageView iconView;
	public TextView titleView;
	public TextView timeView;
	public TextView daysView;
	public View shadowView;
}
