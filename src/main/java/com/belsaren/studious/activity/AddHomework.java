package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddHomeworkFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Add a new homework.
 * 添加新的作业
 */
public class AddHomework extends ActionBarFragmentActivity implements
        ListCallback {

    /**
     * Send a homework off to the parent activity.
     *
     * @param homework The homework to return.返回的作业
     */
    public void returnHomework(Homework homework) {
        // Pack up the homework as a bundle
        Bundle output = new Bundle();
        // The key "AddHomework.Homework" must match the key Courses reads when it handles request
        // code 2.
        output.putParcelable("AddHomework.Homework", homework);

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
        setupActionBar("Add Homework", true, false, false);

        // The launching intent must carry "ViewCourse.Position". If the extra is missing, unboxing
        // it to int throws. It is read on every creation, but only the first-start branch uses it.
        int position = (Integer) getIntent().getExtras().get(
                "ViewCourse.Position");

        // Add the homework fragment
        if (savedInstanceState == null) {
            Homework homework = new Homework();

            // The default due time is the next occurrence of the course's first time slot. The
            // course at this position must exist and have at least one CourseTime.
            long millis = Courses.getCourse(this, position).getInfo()
                    .getTimes().get(0).nextOccurrence().getMillis();
            homework.setDueMillis(millis);
            homework.setReminderTime(16, 0); // Default to 16:00

            AddHomeworkFragment info = AddHomeworkFragment.newInstance(homework);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, info, "AddHomeworkFragment")
                    .commit();
        }
    }

}
