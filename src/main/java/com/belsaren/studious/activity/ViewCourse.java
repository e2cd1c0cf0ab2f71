/*
 * Shows one course, picked by its position in Courses, inside a ViewCourseFragment, and routes the
 * user's actions on its homework, tests and notes. A tap opens a view activity for the item, and a
 * long press opens TaskPromptFragment, which calls back onTaskEdit or onTaskDelete. Edit
 * activities are started for results with codes 5, 6 and 7, and onActivityResult hands the
 * returned item to the fragment. Add results arrive with codes 2, 3 and 4. Across all these
 * methods, tab 0 is homework, 1 is tests and 2 is notes.
 */
package com.belsaren.studious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.ViewCourseFragment;
import com.belsaren.studious.courseedit.dialog.TaskPromptFragment;
import com.belsaren.studious.courseedit.dialog.TaskPromptListener;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * ViewCourse displays the homework, tests and notes of a Course. The user can
 * add, edit, delete and view these items.
 */
public class ViewCourse extends ActionBarFragmentActivity
        implements TaskPromptListener, ItemActionListener {
    /**
     * Either created in onCreate or found again in the fragment manager after recreation. Every
     * result and delete path goes through it, so it must be set before any of them runs.
     */
    private ViewCourseFragment courseFragment;
    /**
     * Index passed to Courses.getCourse on each lookup; it is saved under "ViewCourse.Position" so
     * it survives recreation.
     */
    private int coursePosition;

    @Override
    protected void onAddCourse() {
        // Going back from here returns to the screen that started this activity.
        super.onBackPressed();
    }

    @Override
    protected void onAddTask() {
        // Adding is left entirely to the fragment.
        courseFragment.onAddClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_course);

        // On recreation the fragment manager already holds the restored fragment, so none is added
        // here; adding another would stack a second fragment in the same container.
        if (savedInstanceState != null) {
            coursePosition = savedInstanceState.getInt("ViewCourse"
                    + ".Position");

            setupActionBar(Courses
                    .getCourse(this, coursePosition).getInfo().getName(), true,
                    true, true);
        } else {
            // Defaults to 0, the first course, when the extra is missing.
            coursePosition = getIntent().getIntExtra(
                    "ViewCourse.Position", 0);

            setupActionBar(Courses
                    .getCourse(this, coursePosition).getInfo().getName(), true,
                    true, true);
            courseFragment = ViewCourseFragment.newInstance(coursePosition);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_view_course_layout,
                    courseFragment, "ViewCourseFragment").commit();
        }

        // After recreation the field starts out null, because only coursePosition is saved, so the
        // restored fragment is looked up by its container id.
        if (courseFragment == null) {
            courseFragment = (ViewCourseFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_view_course_layout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // The key must match the one onCreate reads back.
        savedState.putInt("ViewCourse.Position", coursePosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Request codes above 100 are shifted back by 65536
        int request = (requestCode > 100) ?
                requestCode - 65536 :
                requestCode;
        // Cancelled results are ignored, and the intent is only read when the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            Bundle data = intent.getExtras();
            switch (request) {

                // Add or edit homework, test or note
                case 2: {
                    Homework homework = (Homework) data
                            .get("AddHomework.Homework");
                    courseFragment.saveHomework(homework);
                    break;
                }
                // The position is the same row index startEditHomework put in, so the fragment
                // replaces the item the user long-pressed.
                case 5: {
                    Homework homework = (Homework) data
                            .get("EditHomework.Homework");
                    int position = data
                            .getInt("EditHomework.Position");
                    courseFragment.updateHomework(position, homework);
                    break;
                }
                // Tests travel as plain Task objects under the "AddTest"/"EditTest" keys.
                case 3: {
                    Task task = (Task) data.get
                            ("AddTest.Test");
                    courseFragment.saveTask(task);
                    break;
                }
                case 6: {
                    Task task = (Task) data.get
                            ("EditTest.Test");
                    int position = data.getInt
                            ("EditTest.Position");
                    courseFragment.updateTask(position, task);
                    break;
                }
                case 4: {
                    Note note = (Note) data
                            .get("AddNote.Note");
                    courseFragment.saveNote(note);
                    break;
                }
                // This is the last case, so falling out of it ends the switch.
                case 7: {
                    Note note = (Note) data
                            .get("EditNote.Note");
                    int position = data
                            .getInt("EditNote.Position");
                    courseFragment.updateNote(position, note);
                }
            }
        }
    }

    @Override
    public void onItemOpen(int tab, int taskIndex) {
        // The course is fetched fresh on each tap, so the item shown reflects the latest saved
        // data.
        Course course = Courses.getCourse(this, coursePosition);

        // Tab values other than 0 to 2 fall through and open nothing.
        switch (tab) {
            case 0: { // Homework
                viewHomework(course.getHomework(taskIndex), course.getInfo()
                        .getName());
                break;
            }
            case 1: { // Tests
                viewTest(course.getTask(taskIndex), course.getInfo()
                        .getName());
                break;
            }
            case 2: { // Notes
                viewNote(course.getNote(taskIndex), course.getInfo()
                        .getName());
                break;
            }
        }
    }

    @Override
    public void onItemLongPress(int tab, int sectionIndex) {
        // The callback gives (tab, index), but showPromptDialog takes (course, index, tab), so the
        // arguments are reordered here.
        showPromptDialog(coursePosition, sectionIndex, tab);
    }

    @Override
    public void onTaskEdit(int tab, int taskIndex) {
        // taskIndex is the row in the tab, and Course.getHomework and getTask map it to a list
        // index through toHomeworkIndex or toTaskIndex. The unmapped row is what goes into the
        // extras and comes back in onActivityResult.
        switch (tab) {
            case 0: { // Homework
                startEditHomework(Courses
                                .getCourse(this, coursePosition)
                                .getHomework(taskIndex),
                        taskIndex);
                break;
            }
            case 1: { // Tests
                startEditTest(Courses
                                .getCourse(this, coursePosition)
                                .getTask(taskIndex),
                        taskIndex);
                break;
            }
            case 2: { // Notes
                startEditNote(Courses
                                .getCourse(this, coursePosition)
                                .getNote(taskIndex),
                        taskIndex);
                break;
            }
        }
    }

    @Override
    public void onTaskDelete(int tab, int taskIndex) {
        // Deletion goes through the fragment rather than the Course, so the fragment's shown list
        // changes together with the data.
        switch (tab) {
            case 0: { // Homework
                courseFragment.deleteHomework(taskIndex);
                break;
            }
            case 1: { // Tests
                courseFragment.deleteTask(taskIndex);
                break;
            }
            case 2: { // Notes
                courseFragment.deleteNote(taskIndex);
                break;
            }
        }
    }

    /**
     * Shows the edit and delete prompt for an item
     *
     * @param position the row of the item in its tab
     */
    private void showPromptDialog(int coursePosition, int position,
                                  int tab) {
        TaskPromptFragment dialog = TaskPromptFragment.newInstance
                (coursePosition, position, tab);
        // The tag lets the fragment manager identify the dialog.
        dialog.show(getSupportFragmentManager(), "TaskPromptDialog");
    }

    /**
     * Start activity to edit the given homework
     *
     * @param position the position of homework in the list of homework
     */
    private void startEditHomework(Homework homework, int position) {
        Bundle data = new Bundle();
        data.putParcelable("EditHomework.Homework", homework);
        data.putInt("EditHomework.Position", position);
        Intent edit = new Intent(this, EditHomework.class);
        edit.putExtras(data);
        // Code 5 is the edit-homework case matched in onActivityResult.
        startActivityForResult(edit, 5);
    }

    /**
     * Start activity to view the given homework
     */
    private void viewHomework(Homework homework, String courseName) {
        Intent view = new Intent(this, ViewHomework.class);

        // ViewHomework reads these same extra keys.
        view.putExtra("ViewHomework.Homework", homework);
        view.putExtra("ViewHomework.Name", courseName);
        startActivity(view);
    }

    /**
     * Start activity to edit the given task
     *
     * @param position the position of the test in the list of tests
     */
    private void startEditTest(Task task, int position) {
        Bundle data = new Bundle();
        data.putParcelable("EditTest.Test", task);
        data.putInt("EditTest.Position", position);
        Intent edit = new Intent(this, EditTest.class);
        edit.putExtras(data);
        // Code 6 is the edit-test case matched in onActivityResult.
        startActivityForResult(edit, 6);
    }

    /**
     * Start activity to view the given task
     */
    private void viewTest(Task task, String courseName) {
        Intent view = new Intent(this, ViewTest.class);
        // ViewTest reads the task under "ViewTest.Test" and titles its action bar with the task's
        // title.
        view.putExtra("ViewTest.Test", task);
        view.putExtra("ViewTest.Name", courseName);
        startActivity(view);
    }

    /**
     * Start activity to edit the note
     *
     * @param position the position of the note in the list of notes
     */
    private void startEditNote(Note note, int position) {
        Bundle data = new Bundle();
        data.putParcelable("EditNote.Note", note);
        data.putInt("EditNote.Position", position);
        Intent edit = new Intent(this, EditNote.class);
        edit.putExtras(data);
        // Code 7 is the edit-note case matched in onActivityResult.
        startActivityForResult(edit, 7);
    }

    /**
     * Start activity to view the given note
     */
    private void viewNote(Note note, String courseName) {
        Intent view = new Intent(this, ViewNote.class);
        view.putExtra("ViewNote.Note", note);
        view.putExtra("ViewNote.Name", courseName);
        startActivity(view);
    }
}
