/*
 * Binds the fragment's day cells to the grid's cell views. getView inflates a cell once and caches
 * its views in a DayViewHolder. On every call it then colours the cell from the day's state and
 * highlight, writes its day number and adds one coloured circle per task, read through the day's
 * nextTask cursor. The list is the same one loadMonth refills, so changes show after
 * notifyDataSetChanged.
 */
package com.belsaren.studious.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.ui.RowLayout;

import java.util.ArrayList;

class CalendarAdapter extends BaseAdapter
{
    private ArrayList cells;
    private LayoutInflater inflater;
    private Resources resources;
    private int padding;
    final CalendarFragment owner;
    private Context context;
    private TaskEntry currentTask;
    
    public CalendarAdapter(CalendarFragment owner, Context context, final ArrayList cells)
    {
        super();
        this.owner = owner;
        float scale = owner.getResources().getDisplayMetrics().density;
        // One dp rounded to whole pixels for the circle padding; density 2.0 gives (int) 2.5 = 2
        // px.
        padding = (int) (1*scale +0.5f);
        this.cells = cells;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = owner.getResources();
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        // If cell 35, the first of a sixth row, has no day number, the month fits in five weeks
        // and 35 cells show. A 31-day month starting on Saturday ends at cell 36, so it shows 42.
        return ((CalendarDay)cells.get(35)).dayOfMonth == 0 ? 35 : 42;
    }

    @Override
    public Object getItem(final int position)
    {
        return cells.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final DayViewHolder holder;
        View v = convertView;
        final CalendarDay cell = (CalendarDay) cells.get(position);
        
        // Prepare the cell layout
        if(v == null)
        {
            holder = new DayViewHolder(this);
            
            v = inflater.inflate(R.layout.layout_calendar_cell_day, owner.gridView, false);
            // Cell height is one seventh of the display width, e.g. 1080 / 7 = 154 px, which gives
            // near-square cells in a full-width grid.
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, owner.activity.getWindowManager().getDefaultDisplay().getWidth()/7));
            
            holder.dayText = (TextView) v.findViewById(R.id.calendar_cell_text);
            holder.taskLayout = (RowLayout)v.findViewById(R.id.calendar_cell_tasklayout);
            holder.cellLayout = (RelativeLayout) v.findViewById(R.id.calendar_cell_layout);
            v.setTag(holder);
            
        }
        else
        {
            holder = (DayViewHolder) v.getTag();    
        }
        
        // getState reports NO_TASKS for any day without tasks, so such a day never looks selected.
        // NORMAL and NO_TASKS draw alike: today's highlighted cell is grey with white text, and
        // the others are light with grey text.
        switch (cell.getState()) {
        case CalendarDay.SELECTED:
            holder.cellLayout.setBackgroundColor(resources.getColor(R.color.blue));
            holder.dayText.setTextColor(Color.WHITE);
            break;
            
        case CalendarDay.NORMAL:
            if(cell.isHighlighted())
            {
                holder.cellLayout.setBackgroundColor(resources.getColor(R.color.grey));
                holder.dayText.setTextColor(Color.WHITE);
            }
            else
            {
                holder.cellLayout.setBackgroundColor(resources.getColor(R.color.white_grey));
                holder.dayText.setTextColor(resources.getColor(R.color.grey));
            }
            break;

        case CalendarDay.NO_TASKS:
            
            if(cell.isHighlighted())
            {
                holder.cellLayout.setBackgroundColor(resources.getColor(R.color.grey));
                holder.dayText.setTextColor(Color.WHITE);
            }
            else
            {
                holder.cellLayout.setBackgroundColor(resources.getColor(R.color.white_grey));
                holder.dayText.setTextColor(resources.getColor(R.color.grey));
            }
            break;
        }
        
        // Add the day label
        if(cell.dayOfMonth == 0)
            holder.dayText.setText("");
        else
            holder.dayText.setText(cell.dayOfMonth+"");
        
        // Recycled views still hold the circles of the day they showed before, so those are
        // cleared first.
        holder.taskLayout.removeAllViews();
        
        // nextTask rewinds its cursor when it returns null, so the next redraw of this day starts
        // again from its first task.
        while((currentTask = cell.nextTask()) != null)
        {
            // mutate keeps the colour change on this drawable instead of on every drawable loaded
            // from the same resource.
            GradientDrawable colorDrawable = (GradientDrawable) resources.getDrawable(R.drawable.shape_calendar_task_circle).mutate();
            colorDrawable.setColor(resources.getColor(currentTask.getColor()));
            
            // Prepare a view to add to the cell
            ImageView circle = new ImageView(context);
            circle.setPadding(padding, padding, padding, padding);
            circle.setBackgroundDrawable(colorDrawable);
            holder.taskLayout.addView(circle);  
        }
        
        return v;
    }

}
