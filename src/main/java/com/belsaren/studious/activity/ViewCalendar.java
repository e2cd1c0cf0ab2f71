package com.belsaren.studious.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.CalendarFragment;

/**
 * Activity for viewing the calendar as its own window.
 */
public class ViewCalendar extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide the window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The requestWindowFeature call above must stay before setContentView. Requesting a window
        // feature after content is set throws.
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.activity_view_calendar);

        // Add the calendar fragment
        if (savedInstanceState == null) {
            CalendarFragment calendar = CalendarFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_view_calendar_layout, calendar).commit();
        }
    }
}
