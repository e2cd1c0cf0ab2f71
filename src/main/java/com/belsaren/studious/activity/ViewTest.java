package com.belsaren.studious.activity;

import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.ViewTaskFragment;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * ViewTest communicates the details of a test to the user.
 *
 * Intent extras:
 *   ViewTest.Test (Task)     the test to view details on
 *   ViewTest.Name (String)   the name of the course
 */
public class ViewTest extends ActionBarFragmentActivity {
    /**
     * Read again from the intent on every creation, including after recreation.
     */
    private Task task;

    @Override
    protected void onAddCourse() {
        super.onBackPressed();
    }

    @Override
    protected void onAddTask() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // The intent must carry this extra, or the getTitle call below fails.
        task = getIntent().getExtras()
                .getParcelable("ViewTest.Test");
        setupActionBar(task.getTitle(), true,
                false, false);

        // Only added on a fresh start. After recreation the earlier fragment is kept, so adding it
        // again would show two.
        if (savedInstanceState == null) {
            ViewTaskFragment taskFragment =
                    ViewTaskFragment.newInstance(task);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,
                    taskFragment, "ViewTestFragment").commit();
        }
    }
}
