/*
 * One grid cell holding its day number (0 on padding cells), the tasks due that day, a stored
 * state, today's highlight and the scroll offset of its details entry. Tasks are read through a
 * cursor that rewinds itself once exhausted.
 */
package com.belsaren.studious.calendar;

import java.util.ArrayList;

class CalendarDay
{
    final CalendarFragment owner;
    private boolean highlighted;
    CalendarDay(CalendarFragment owner)
    {
        this.owner = owner;
        dayOfMonth = 0;
        tasks = new ArrayList();
        taskCursor = 0;
        selectionIndex = -1;
        state = NORMAL;
        highlighted = false;
    }
    
    public TaskEntry nextTask()
    {
        if(taskCursor >= tasks.size())
        {
            taskCursor = 0;
            return null;
        }
        else
        {
            return (TaskEntry) tasks.get(taskCursor++);
        }
    }
    
    public void setSelectionIndex(int selectionIndex)
    {
        this.selectionIndex = selectionIndex;
    }
    
    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }
    
    /**
     * Clears only the day number and tasks; state, highlight and selection index carry over to the
     * next month.
     */
    public void reset()
    {
        dayOfMonth = 0;
        tasks.clear();
    }
    
    public void setState(int state)
    {
        this.state = state;
    }
    
    public int getSelectionIndex()
    {
        return selectionIndex;
    }
    
    public int getState()
    {
        // Any day without tasks reports NO_TASKS, hiding a stored NORMAL or SELECTED.
        return tasks.isEmpty()?NO_TASKS:state;
    }
    
    public boolean isHighlighted()
    {
        return highlighted;
    }
    
    int dayOfMonth;
    ArrayList tasks;
    private int taskCursor;
    private int state;
    
    private int selectionIndex;
    public static final int NORMAL = 0;
    public static final int SELECTED = 1;
    public static final int NO_TASKS = -1;
}
