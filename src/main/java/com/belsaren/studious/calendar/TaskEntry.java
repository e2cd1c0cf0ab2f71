/*
 * Pairs a task with its course's name and colour resource, read once at construction. It orders
 * entries by due time, so the fragment's task list can be sorted and binary-searched.
 */
package com.belsaren.studious.calendar;

import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.Task;

class TaskEntry implements Comparable
{
    final CalendarFragment owner;
    Task task;
    String courseName;
    int courseColor;
    
    public TaskEntry(CalendarFragment owner, Task task, Course course)
    {
        this.owner = owner;
        this.task = task;
        this.courseName = course.getInfo().getName();
        this.courseColor = course.getInfo().getColorRes();
    }
    
    public Task getTask()
    {
        return task;
    }
    
    public int getColor()
    {
        return courseColor;
    }
    
    public String getCourseName()
    {
        return courseName;
    }
    
    public int compareDate(TaskEntry another)
    {
        // Compares with < and > instead of subtracting, so no long difference is cast to int;
        // equal due times give 0.
        return (this.getTask().getDueMillis() < another.getTask().getDueMillis()) ? -1 
                : ((this.getTask().getDueMillis() > another.getTask().getDueMillis()) ? 1 : 0);
    }

    @Override
    public int compareTo(final Object another)
    {
        return compareDate((TaskEntry)another);
    }
   
}
