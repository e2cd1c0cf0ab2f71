/*
 * Caches the day text, task row and background layout of one inflated grid cell, so recycled views
 * skip the lookups.
 */
package com.belsaren.studious.calendar;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.studious.ui.RowLayout;

class DayViewHolder
{
    final CalendarAdapter owner;

    DayViewHolder(CalendarAdapter owner)
    {
        this.owner = owner;
    }
    public TextView dayText;
    public RowLayout taskLayout;
    public RelativeLayout cellLayout;
}
