package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddTestFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Edit test or assignment inside course.
 */
public class EditTest extends ActionBarFragmentActivity implements ListCallback {

    /**
     * The item index within the selected course. It is returned so Courses replaces that task.
     */
    private int position;
    private Task task;

    /**
     * Return the edited Task to the parent activity
     *
     * @param task The task to edit.
     */
    public void returnTask(Task task) {
        // Pack up the task as a bundle
        Bundle output = new Bundle();
        // Both keys must match the ones Courses reads under request code 6.
        output.putParcelable("EditTest.Test", task);
        output.putInt("EditTest.Position", position);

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
        setupActionBar("Edit Test", true, false, false);

        // The launch intent stays the same when the activity is recreated, so the position is
        // read from it on every start.
        Bundle params = getIntent().getExtras();
        position = params.getInt("EditTest.Position");
        if (savedInstanceState == null) {
            // The test is read only on a fresh start; the fragment keeps it after that.
            task = params.getParcelable("EditTest.Test");

            // Add the task info fragment
            AddTestFragment editor = AddTestFragment.newInstance(task);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, editor, "EditTestFragment").commit();
        }
    }

}
