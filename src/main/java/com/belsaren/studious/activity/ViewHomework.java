package com.belsaren.studious.activity;

import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.HomeworkDetailFragment;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * ViewHomework communicates the details of a homework to the user.
 *
 * Intent extras:
 *   ViewHomework.Homework (Homework) the homework to view details on
 *   ViewHomework.Name (String)       the name of the course
 */
public class ViewHomework extends ActionBarFragmentActivity {
    /**
     * Read again from the intent on every creation, including after recreation.
     */
    private Homework homework;

    /**
     * Back navigation only; this screen has no course-add action.
     */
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
        homework = getIntent().getExtras()
                .getParcelable("ViewHomework.Homework");
        setupActionBar(homework.getTitle(), true,
                false, false);

        // Only added on a fresh start. After recreation the earlier fragment is kept, so adding it
        // again would show two.
        if (savedInstanceState == null) {
            HomeworkDetailFragment homeworkFragment =
                    HomeworkDetailFragment.newInstance(homework);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,
                    homeworkFragment, "ViewHomeworkFragment").commit();
        }
    }
}
