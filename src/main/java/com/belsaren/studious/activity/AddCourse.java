package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.CourseInfoFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.CourseTime;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Activity for adding a course to an existing list.
 */
public class AddCourse extends ActionBarFragmentActivity implements
        ListCallback {

    /**
     * Package up the new course and return to Courses.
     * 打包新课程并返回到课程活动
     *
     * @param info The information entered about the course.
     */
    public void returnInfo(Info info) {
        // Pack up the information as a bundle
        Bundle output = new Bundle();
        // The key "AddCourse.Info" must match the key Courses reads when it handles request code
        // 0.
        output.putParcelable("AddCourse.Info", info);

        Intent retIntent = new Intent();
        retIntent.putExtras(output);
        // Only this path sends RESULT_OK. Every other way out of this activity reports
        // RESULT_CANCELED, so Courses adds nothing.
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
        setResult(RESULT_CANCELED);
        // A cancel from the fragment returns no course.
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
        setContentView(R.layout.activity_add_course);
        setupActionBar("Add Course", true, false, false);

        // Add the course info fragment
        if (savedInstanceState == null) {
            // A new course starts with one CourseTime. AddHomework and AddTest read a course's
            // times with get(0), so that list must not be empty.
            Info emptyInfo = new Info();

            // Add a course time to this object
            emptyInfo.getTimes().add(new CourseTime());

            CourseInfoFragment info = CourseInfoFragment.newInstance(emptyInfo);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_add_course_layout, info, "CourseInfoFragment")
                    .commit();
        }
    }

}
