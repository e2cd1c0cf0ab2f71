/*
 * Shows a month grid of days with coloured task markers, above a scrolling list of each day's
 * tasks. On view creation it gathers every homework and task from the saved courses into one list
 * sorted by due time and makes 42 empty day cells. loadMonth then binary-searches the sorted list
 * for the tasks due in the shown month and drops each into the cell of its date, and
 * populateDetails builds the details list and records each day's scroll offset. The adapter, day
 * clicks and month buttons read and change these fields, and each month change repeats the same
 * calls.
 */
package com.belsaren.studious.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

public class CalendarFragment extends Fragment
{
    /**
     * Day cells in grid order with Sunday in column 0; the adapter draws this same list.
     */
    ArrayList days;
    /**
     * Every task entry from all courses, kept sorted by due time so findTaskIndex can
     * binary-search it.
     */
    private ArrayList tasks;
    CalendarAdapter adapter;
    /**
     * Calendar.DAY_OF_WEEK of the 1st of the shown month (Sunday 1 to Saturday 7); date d sits at
     * cell firstDayOffset + d - 2.
     */
    int firstDayOffset;
    int selectedIndex;
    /**
     * Cell index today has in its own month; loadMonth highlights it only while today's month and
     * year are shown.
     */
    private int todayIndex;
    int currentYear;
    int currentMonth;
    private int todayMonth;
    private int todayYear;
    private GregorianCalendar calendar;
    private TextView monthText;
    private TextView yearText;
    GridView gridView;
    ScrollView scrollView;
    Activity activity;
    LinearLayout detailsList;
    private LayoutInflater inflater;
    
    /**
     * Binary search over the sorted tasks for any task due within the range.
     * @return index of a matching task; -1 if none
     */
    private int findTaskIndex(long start, long end, int lower, int upper)
    {
        // If the middle entry is due within start..end, its index is returned at once, which need
        // not be the first match. Example with due times 5, 10, 20, 30 and range 18..25: mid 1
        // (10) is too early, so 2..3 is searched, where mid 2 (20) matches and 2 is returned.
        int mid = lower + (upper - lower)/2;
        
        long time = ((TaskEntry)tasks.get(mid)).getTask().getDueMillis();
        
        if(time < start || time > end)
        {
            // Without a match, the search gives -1 once the span has narrowed to one entry or
            // less, or its upper bound is 0.
            if(upper <= lower || upper <= 0)
                mid = -1;
            else if(time > end)
                mid = findTaskIndex(start, end, lower, mid-1);    
            else if(time < start)
                mid = findTaskIndex(start, end, mid+1, upper);
        }
        
        return mid;
    }
    
    private void loadTasks()
    {
        // Started on its own, the calendar loads the saved courses, as Courses.getCourse does.
        // With nothing saved, the list stays missing and the month shows no tasks.
        if (Courses.getCourses() == null || Courses.getCourses().isEmpty())
            CourseStorage.restoreCourses(activity);
        // If restoring still leaves no list, an empty one is used, so the loops below run zero
        // times.
        ArrayList<Course> courses = Courses.getCourses() == null ? new ArrayList<Course>() : Courses.getCourses();
        
        for(Course course : courses)
        {
            for(Task task : course.getHomeworks())
                tasks.add(new TaskEntry(this, task, course));
            
            for(Task task : course.getTasks())
                tasks.add(new TaskEntry(this, task, course));
        }
        
        // Sorted by due time through TaskEntry.compareTo. Collections.sort is stable, so entries
        // due at the same moment keep their adding order, with a course's homeworks before its
        // other tasks.
        Collections.sort(tasks);
    }
    
    /**
     * Month is 0-based as in Calendar.MONTH; any value outside 0..11 gives "Invalid month".
     */
    private String monthName(int month)
    {
        String monthName = null;
        
        switch (month) {
        case 0:
            monthName = "January";
            break;
            
        case 1:
            monthName = "February";
            break;
            
        case 2:
            monthName = "March";
            break;
            
        case 3:
            monthName = "April";
            break;
            
        case 4:
            monthName = "May";
            break;
            
        case 5:
            monthName = "June";
            break;
            
        case 6:
            monthName = "July";
            break;
            
        case 7:
            monthName = "August";
            break;
            
        case 8:
            monthName = "September";
            break;
            
        case 9:
            monthName = "October";
            break;
            
        case 10:
            monthName = "November";
            break;
            
        case 11:
            monthName = "December";
            break;
            
        default:
            monthName = "Invalid month";
            break;
        }
        
        return monthName;
    }

    private String weekdayName(int dayOfMonth, int firstDayOffest)
    {
        String weekday = "";
        
        // With Sunday as 1 in firstDayOffest, the sum minus 1, mod 7, gives 1 for Sunday up to 6
        // for Friday and 0 for Saturday. Example: the 1st of a month starting on Saturday gives (1
        // + 7 - 1) % 7 = 0, Saturday.
        switch ((dayOfMonth + firstDayOffest - 1)%7) {
        case 0:
            weekday = "Saturday";
            break;
            
        case 1:
            weekday = "Sunday";
            break;
            
        case 2:
            weekday = "Monday";
            break;
            
        case 3:
            weekday = "Tuesday";
            break;
            
        case 4:
            weekday = "Wednesday";
            break;
            
        case 5:
            weekday = "Thursday";
            break;
            
        case 6:
            weekday = "Friday";
            break;
        }
       
        return weekday;
    }
    
    void loadMonth(int month, int year)
    {        
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // clear() drops the current time of day, so the 1st set below starts at midnight and start
        // covers the whole first day.
        calendar.clear();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        
        // find the day of the week of the first day of the month
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);
        
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        // get the date range
        long start = calendar.getTimeInMillis();
        // The end of the range is 23:59 on the last day of the month; after clear() its seconds
        // and milliseconds are 0.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        long end = calendar.getTimeInMillis();
        
        // All cells are emptied first, so cells outside this month keep day 0 and no tasks.
        for(Object o : days)
            ((CalendarDay)o).reset();
        
        if(!tasks.isEmpty())
        {
            // Because tasks are sorted, everything due this month is one contiguous run, returned
            // as its first and last index.
            int indices[] = findTaskRange(start, end);
            
            if(indices[0] != -1)
            {
                TaskEntry entry;
                
                for(int i = indices[0]; i <= indices[1]; i++)
                {
                    entry = (TaskEntry) tasks.get(i);
                    
                    // Each task goes to the cell of its date, by the same firstDayOffset + day - 2
                    // mapping the day numbers use below.
                    calendar.setTimeInMillis(entry.getTask().getDueMillis());
                    ((CalendarDay)days.get(firstDayOffset + calendar.get(Calendar.DAY_OF_MONTH) - 2)).tasks.add(entry);
                }
            }
        }
        
        // Example: a 30-day month starting on Wednesday (offset 4) fills cells 3 through 32.
        for(int i = 1; i <= daysInMonth; i++)
        {
           ((CalendarDay)days.get(firstDayOffset+i-2)).dayOfMonth = i;
        }
        
        // todayIndex was fixed for today's month, so the cell is lit only when the shown month and
        // year equal today's.
        CalendarDay day = ((CalendarDay)days.get(todayIndex));
        
        day.setHighlighted((month == todayMonth) && (year == todayYear));
    }
   
    final void showTitle(int month, int year)
    {
        monthText.setText(monthName(month));
        yearText.setText(Integer.toString(year));
    }
    
    void shiftMonth(int shift)
    {
        // A result below 0 or above 11 wraps by one year to December or January, which matches the
        // -1 and +1 the month buttons pass.
        currentMonth += shift;
        
        if(currentMonth < 0)
        {
            currentYear--;
            currentMonth = 11;
        }
        else if(currentMonth > 11)
        {
            currentYear++;
            currentMonth = 0;
        }
    }
    
    /**
     * Finds the first and last index of the sorted tasks due within the range.
     * @return both indices -1 if no task falls into the range
     */
    private int[] findTaskRange(long startMilis, long endMilis)
    {
        int range[] = new int[2];
        // The range starts from any match and then walks outward while neighbours stay in range.
        // Example: due times 5, 10, 20, 22, 30 and range 18..25: the search returns 2 (20);
        // walking down, 10 is too early; walking up, 22 fits and 30 does not; the result is [2,
        // 3].
        range[0] = range[1] = findTaskIndex(startMilis, endMilis, 0, tasks.size()-1);
        
        if(range[0] == -1) return range;
        
        for(int i = range[0]-1; i >= 0 && ((TaskEntry)tasks.get(i)).getTask().getDueMillis() >= startMilis ; i--)
            range[0] = i;
        
        for(int i = range[1]+1; i < tasks.size() && ((TaskEntry)tasks.get(i)).getTask().getDueMillis() <= endMilis ; i++)
            range[1] = i;
        
        return range;
    }
    
    private void initToday()
    {
        // todayIndex starts as today's date and is shifted by the weekday of the 1st; e.g. the
        // 15th of a month starting on Wednesday (offset 4) gives 15 + 4 - 2 = 17, the third row in
        // the Wednesday column.
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        todayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        todayMonth = currentMonth = calendar.get(Calendar.MONTH);
        todayYear = currentYear = calendar.get(Calendar.YEAR);
        
        // find the day of the week of the first day of the month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);
        todayIndex += firstDayOffset-2;
        
        // loadMonth needs days and tasks filled, which onCreateView does before this call; today's
        // cell then becomes the selection.
        loadMonth(currentMonth, currentYear);
        selectedIndex = todayIndex;
    }
    
    /**
     * Load and add the task details in a list to "details"
     */
    void populateDetails(LinearLayout details, ArrayList days, final int firstDayOffset)
    {
        final int length = days.size();
        CalendarDay day;
        final Resources resources = getResources();
        // Entries of the previously shown month are removed before rebuilding.
        details.removeAllViewsInLayout();
        
        // Running height in dp of the entries added so far: 74 per day header plus 18 per task.
        int height = 0;
        
        for(int i = 0; i < length; i++)
        {
            day = (CalendarDay) days.get(i);
            
            if(!day.tasks.isEmpty())
            {
                // Each day's offset is the height before it, converted to pixels. Example: a first
                // day with 2 tasks gets 0, and the next day gets 74 + 2 * 18 = 110 dp, which is
                // 220 px at density 2.0.
                day.setSelectionIndex((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics()));
                
                // Add an entry for the day
                View layout = inflater.inflate(R.layout.layout_calendar_item, null);
                
                ((TextView) layout.findViewById(R.id.calendar_item_day)).setText("" + day.dayOfMonth);
                ((TextView) layout.findViewById(R.id.calendar_item_dayofweek)).setText(weekdayName(day.dayOfMonth, firstDayOffset));
                final LinearLayout items = (LinearLayout) layout.findViewById(R.id.calendar_item_tasklist);
                
                final TaskEntry entries[] = new TaskEntry[day.tasks.size()]; 
                height += 74;
                
                for(int p = 0, size = day.tasks.size(); p < size; p++)
                {
                    entries[p] = (TaskEntry) day.tasks.get(p);
                    height += 18;          
                }
                
                for(int p = 0; p < entries.length; p++)
                {
                    final TaskEntry entry = entries[p];
                    
                    RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.layout_calendar_item_task, null);
                    // The tag carries the entry to TaskClickListener, which reads it back on a
                    // tap.
                    item.setTag(entry);
                    item.setOnClickListener(new TaskClickListener(this));

                    // Add the time
                    ((TextView) item.findViewById(R.id.calendar_item_task_time)).setText(entries[p].getTask().getDueTimeText());

                    // Add the task title
                    ((TextView) item.findViewById(R.id.calendar_item_task_text)).setText(entries[p].getTask().getTitle());

                    // Add the tag color
                    GradientDrawable colorDrawable = (GradientDrawable) resources.getDrawable(R.drawable.shape_calendar_task_circle).mutate();
                    colorDrawable.setColor(resources.getColor(entries[p].getColor()));
                    ((ImageView) item.findViewById(R.id.calendar_item_task_circle)) .setImageDrawable(colorDrawable);
                    
                    // Add to the parent layout
                    items.addView(item);
                }
                
                details.addView(layout);
                
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                layout.measure(display.getWidth(), display.getHeight());
                
                if(layout.getMeasuredHeight() == 0)
                {
                }
            }
        }
    }
    
    public static CalendarFragment newInstance()
    {
        CalendarFragment f = new CalendarFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);
        // Kept for loadTasks, the adapter and the cell sizing, all of which run later in
        // onCreateView.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	this.inflater = inflater;
    	
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_calendar, container, false);
        
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        monthText = (TextView) v.findViewById(R.id.calendar_title_bar_month);
        yearText = (TextView) v.findViewById(R.id.calendar_title_bar_year);
        
        // The title shows today's month and year, the same month initToday loads below.
        showTitle(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        
        // Loading tasks from courses and sort it
        tasks = new ArrayList();
        // tasks must exist before loadTasks fills it, and both tasks and the cells must exist
        // before initToday, since loadMonth fills the cells from the task list.
        loadTasks();
        // Prepare empty cells to hold the days
        days = new ArrayList();
        
        // 42 cells are six weeks, enough for a 31-day month starting on Saturday, which spans
        // cells 6 to 36.
        for(int i = 0; i < 42; i++)
            days.add(new CalendarDay(this));
        
        // Initialize today's data
        initToday();
        
        // Init details view
        scrollView = (ScrollView)v.findViewById(R.id.calendar_scrollview);
        detailsList = (LinearLayout) v.findViewById(R.id.calendar_listview_details);
        // populateDetails reads the cells' tasks and the firstDayOffset that initToday has just
        // set.
        populateDetails(detailsList, days, firstDayOffset);
        
        gridView = (GridView) v.findViewById(R.id.calendar_gridview_days);
        // The adapter keeps this same days list, so later changes show after notifyDataSetChanged.
        adapter = new CalendarAdapter(this, activity, days);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DayClickListener(this));
        
        // Add listeners to the month navigation buttons
        ((ImageButton)v.findViewById(R.id.calendar_title_bar_left)).setOnClickListener(new PrevMonthListener(this));
        ((ImageButton)v.findViewById(R.id.calendar_title_bar_right)).setOnClickListener(new NextMonthListener(this));
        
        return v;
    }
}
