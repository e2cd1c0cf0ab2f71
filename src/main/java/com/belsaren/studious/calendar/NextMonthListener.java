/*
 * Moves the calendar one month forward, then refreshes the title, day cells, details list and grid
 * in that order; populateDetails relies on the tasks and firstDayOffset that loadMonth has just
 * set.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class NextMonthListener implements View.OnClickListener
{
    final CalendarFragment fragment;
    
    NextMonthListener(CalendarFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View v)
    {
        fragment.shiftMonth(1);
        fragment.showTitle(fragment.currentMonth, fragment.currentYear);
        fragment.loadMonth(fragment.currentMonth, fragment.currentYear);
        fragment.populateDetails(fragment.detailsList, fragment.days, fragment.firstDayOffset);
        fragment.adapter.notifyDataSetChanged();
    }
}
