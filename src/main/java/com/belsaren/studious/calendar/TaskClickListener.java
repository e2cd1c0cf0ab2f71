/*
 * Opens a task tapped in the details list. The view's tag holds its TaskEntry; a homework goes to
 * ViewHomework and any other task to ViewTest, each given the task and its course name as extras.
 */
package com.belsaren.studious.calendar;

import android.content.Intent;
import android.view.View;

import com.belsaren.studious.activity.ViewHomework;
import com.belsaren.studious.activity.ViewTest;
import com.belsaren.studious.component.Homework;

class TaskClickListener implements View.OnClickListener
{
    final CalendarFragment fragment;
    
    TaskClickListener(CalendarFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View v)
    {
        final TaskEntry entry = (TaskEntry) v.getTag();
        
        // Only Homework is tested for here, so every other kind of task is sent as a test, under
        // extra keys prefixed with the target activity's name.
        if(entry.getTask() instanceof Homework)
        {
            Intent nextActivity = new Intent(fragment.getActivity(), ViewHomework.class);
            nextActivity.putExtra("ViewHomework.Homework", entry.getTask());
            nextActivity.putExtra("ViewHomework.Name", entry.getCourseName());
            fragment.startActivity(nextActivity);
        }
        else
        {
            Intent nextActivity = new Intent(fragment.getActivity(), ViewTest.class);
            nextActivity.putExtra("ViewTest.Test", entry.getTask());
            nextActivity.putExtra("ViewTest.Name", entry.getCourseName());
            fragment.startActivity(nextActivity);
        }
    }
}
