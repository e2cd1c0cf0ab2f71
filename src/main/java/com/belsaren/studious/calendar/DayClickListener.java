/*
 * Handles a tap on a grid cell. A day with tasks scrolls the details list to its entry and takes
 * over the selection, while a tap on a day without tasks does nothing.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.widget.AdapterView;

class DayClickListener implements AdapterView.OnItemClickListener
{
    final CalendarFragment fragment;
    
    DayClickListener(CalendarFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View v, final int position, final long id)
    {
        final CalendarDay day = (CalendarDay) fragment.days.get(position);
        final int index = day.getSelectionIndex();
        
        // The selection index is the pixel offset populateDetails stored; the old cell drops to
        // NORMAL before the new one is marked and the grid redraws.
        if(day.getState() != CalendarDay.NO_TASKS)
        {
            if(index != -1)
                fragment.scrollView.smoothScrollTo(0, index);
            
            // Change the state of the new and previous selections
            ((CalendarDay)fragment.days.get(fragment.selectedIndex)).setState(CalendarDay.NORMAL);
            ((CalendarDay)fragment.days.get(position)).setState(CalendarDay.SELECTED);
            fragment.adapter.notifyDataSetChanged();
            fragment.selectedIndex = position;
        }
    }
}
