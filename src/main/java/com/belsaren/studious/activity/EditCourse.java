package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.CourseInfoFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Activity for editing an existing course.
 */
public class EditCourse extends ActionBarFragmentActivity implements
        ListCallback {

    /**
     * This is an index into the Courses list, taken from the launch intent and sent back so the
     * caller knows which course to replace.
     */
    private int position;

    /**
     * Package up the edited course and return it to the calling activity.
     *
     * @param info The information entered about the course.
     */
    public void returnInfo(Info info) {
        // Pack up the information as a bundle，发送的时候必须要把坑位带上去
        Bundle output = new Bundle();
        output.putInt("EditCourse.Position", position);
        // Both keys must match the ones Courses reads under request code 1.
        output.putParcelable("EditCourse.Info", info);

        Intent retIntent = new Intent();
        retIntent.putExtras(output);
        this.setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onUpdate(Object o) {
        // The fragment must pass an Info here. Any other type throws ClassCastException.
        returnInfo((Info) o);
    }

    @Override
    public void onCancel() {
        // Courses acts only on RESULT_OK, so a cancel leaves the course unchanged.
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

        // Set the view layout
        setContentView(R.layout.activity_add_course);
        setupActionBar("Edit Course", true, false, false);

        // The launch intent stays the same when the activity is recreated, so the position is
        // read from it on every start.
        Bundle params = getIntent().getExtras();
        position = params.getInt("EditCourse.Position");
        // Initialize a fragment with the passed arguments
        if (savedInstanceState == null) {
            // The Info is read only on a fresh start; the fragment keeps it after that.
            Info editInfo = params.getParcelable("EditCourse.Info");

            CourseInfoFragment editor = CourseInfoFragment
                    .newInstance(editInfo);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_add_course_layout, editor, "CourseInfoFragment").commit();
        }

    }

}
