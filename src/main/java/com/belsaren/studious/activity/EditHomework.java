package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddHomeworkFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Edit an existing homework and return the new result.
 */
public class EditHomework extends ActionBarFragmentActivity implements
        ListCallback {

    private Homework homework;
    /**
     * The item index within the selected course. It comes from the intent and is returned so
     * Courses can replace that item.
     */
    private int position;

    /**
     * Send an edited homework off to the parent activity.
     *
     * @param homework The homework to return.
     */
    public void returnHomework(Homework homework) {
        // Pack up the homework as a bundle
        Bundle output = new Bundle();
        // Both keys must match the ones Courses reads under request code 5.
        output.putParcelable("EditHomework.Homework", homework);
        output.putInt("EditHomework.Position", position);

        Intent retIntent = new Intent();
        retIntent.putExtras(output);
        this.setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onUpdate(Object o) {
        // The fragment must pass a Homework here. Any other type throws ClassCastException.
        returnHomework((Homework) o);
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
        setupActionBar("Edit Homework", true, false, false);

        // The launch intent stays the same when the activity is recreated, so the position is
        // read from it on every start.
        Bundle params = getIntent().getExtras();
        position = params.getInt("EditHomework.Position");
        // Add the homework fragment
        if (savedInstanceState == null) {
            // The homework is read only on a fresh start; the fragment keeps it after that.
            homework = params.getParcelable("EditHomework.Homework");

            // Initialize a fragment with the passed arguments
            AddHomeworkFragment editor = AddHomeworkFragment.newInstance(homework);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, editor, "AddHomeworkFragment").commit();
        }
    }

}
