/*
 * Shows a single task reached from a notification. The task and its course Info are read from the
 * intent extras, the task title names the action bar, and a ViewTaskReminderFragment built from
 * both is added on first creation.
 */
package com.belsaren.studious.activity;

import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.ViewTaskReminderFragment;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * ViewTaskNotification displays a task notification to the user.
 *
 * Intent extras:
 *   ViewTaskNotification.Task (Task) the task to view details on
 *   ViewTaskNotification.Info (Info) the info associated with the task
 */
public class ViewTaskNotification extends ActionBarFragmentActivity {

    @Override
    protected void onAddCourse() {
        // Going back leaves this screen.
        super.onBackPressed();
    }

    /**
     * There is no add action on this screen.
     */
    @Override
    protected void onAddTask() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // Both extras are read on every creation, because the action bar title needs the task even
        // after recreation.
        Task task = getIntent().getExtras()
                .getParcelable("ViewTaskNotification.Task");
        Info info = getIntent().getExtras()
                .getParcelable("ViewTaskNotification.Info");
        setupActionBar(task.getTitle(), true,
                false, false);

        // After recreation the fragment manager restores the fragment, so it is only added once.
        if (savedInstanceState == null) {
            ViewTaskReminderFragment taskFragment =
                    ViewTaskReminderFragment.newInstance(task, info);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,
                    taskFragment, "ViewHomeworkFragment").commit();
        }
    }
}
