package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddTestFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Add a new task to a course from inside that course.
 */
public class AddTest extends ActionBarFragmentActivity implements ListCallback {

    /**
     * Return a task to the parent activity.
     *
     * @param task The new task.
     */
    public void returnTask(Task task) {
        // Pack up the task as a bundle
        Bundle output = new Bundle();
        // The key "AddTest.Test" must match the key Courses reads under request code 3. The key
        // says Test, but the value is a Task.
        output.putParcelable("AddTest.Test", task);

        Intent retIntent = new Intent();
        retIntent.putExtras(output);
        this.setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onUpdate(Object o) {
        // The fragment must pass a Task here. Any other type throws ClassCastException.
        returnTask((Task) o);
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onAddTask() {
        // Do nothing, no add buttons
    }

    @Override
    protected void onAddCourse() {
        // Cancel the action, do not return an info
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the view and action bar appearance
        setContentView(R.layout.activity_single_fragment);
        setupActionBar("Add Test", true, false, false);

        // The intent must carry "ViewCourse.Position". If it is absent, unboxing it to int throws.
        int position = (Integer) this.getIntent().getExtras().get(
                "ViewCourse.Position");

        // Add the task info fragment
        if (savedInstanceState == null) {
            Task task = new Task();

            // The due time defaults to the next occurrence of the course's first time slot, so
            // getTimes() must not be empty.
            long millis = Courses.getCourse(this, position).getInfo()
                    .getTimes().get(0).nextOccurrence().getMillis();
            task.setDueMillis(millis);
            task.setReminderTime(16, 0); // Default to 16:00


            AddTestFragment info = AddTestFragment.newInstance(task);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, info, "AddTestFragment")
                    .commit();
        }
    }

}
