/*
 * Keeps the app's courses in a static ArrayList that other activities, such as AddHomework and
 * AddTest, reach through getCourse. It shows that list in a list fragment and, when the layout has
 * a detail container, shows a course detail pane beside it. Each add, edit and view screen is
 * started for a result with a request code from 0 to 7. onActivityResult routes the returned
 * extras by that code either to the course list (codes 0 and 1) or to the detail fragment (codes 2
 * to 7). The field position holds the index of the course in the detail pane, and the item
 * handlers use it to find which course a homework, test or note belongs to.
 */
package com.belsaren.studious.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.CourseListAdapter;
import com.belsaren.studious.calendar.CourseListFragment;
import com.belsaren.studious.calendar.CourseListListener;
import com.belsaren.studious.calendar.CourseViewFragment;
import com.belsaren.studious.courseedit.dialog.CoursePromptFragment;
import com.belsaren.studious.courseedit.dialog.CoursePromptListener;
import com.belsaren.studious.courseedit.dialog.TaskPromptFragment;
import com.belsaren.studious.courseedit.dialog.TaskPromptListener;
import com.belsaren.studious.component.AdHelper;
import com.belsaren.studious.component.AlarmHelper;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.component.Refreshable;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

import java.util.ArrayList;

/**
 * Main activity. Shows list of all courses.
 */
public class Courses extends ActionBarFragmentActivity implements
        TaskPromptListener, CoursePromptListener, CourseListListener,
        ItemActionListener, Refreshable {

    /**
     * Set in onCreate from whether the layout has a detail container; being static, isTwoPane
     * reports the value from the most recently created instance.
     */
    private static boolean twoPane;

    /**
     * Raw list of Course objects shared by all activities; being static, it outlives a recreation
     * of this activity in the same process, which is why onCreate loads only when it is null or
     * empty.
     */
    private static ArrayList courseList;

    //获取所有的课程
    public static ArrayList<Course> getCourses() {
        // Unchecked cast of the raw list; callers get the same list object, so a change made
        // through it changes the shared state.
        return courseList;
    }

    //设置课程
    public static void setCourses(ArrayList courses) {
        // Replaces the shared list reference itself rather than copying entries into it.
        Courses.courseList = courses;
    }

    /**
     * If the shared list is null or empty it first asks CourseStorage to restore the courses, then
     * indexes into the list; an index outside the list throws.
     */
    public static Course getCourse(Activity activity, int position) {
        if (courseList == null || courseList.isEmpty()) {
            CourseStorage.restoreCourses(activity);
        }
        return (Course) courseList.get(position);
    }

    // Instance fields
    private int position;
    /**
     * Created in onCreate or refresh, or looked up by container id after recreation.
     */
    private CourseListFragment courseListFragment;
    /**
     * The fragment now in the detail pane; in this class it is only assigned on two-pane paths,
     * and the result, add and delete handlers call into it.
     */
    private CourseViewFragment detailFragment;
    /**
     * Set when the first course is added in two-pane mode, so onResume can show that course once
     * the AddCourse screen has closed.
     */
    private boolean pendingDetail;
    /**
     * Detail fragments indexed by course position; refresh and onCreate rebuild it with one slot
     * per course.
     */
    private FragmentTable fragmentCache;

    public static boolean isTwoPane() {
        return twoPane;
    }

    /**
     * 启动 AddCourse 的action
     */
    private void launchAddCourse() {
        // Request code 0; onActivityResult turns an OK result into a new Course built from the
        // AddCourse.Info extra.
        Intent addCourse = new Intent(getBaseContext(), AddCourse.class);
        startActivityForResult(addCourse, 0);

    }

    /**
     * 添加课程
     */
    public void addCourse(Course course) {
        courseList.add(course);
        AlarmHelper.scheduleCourseAlarms(this, course);
        courseListFragment.refreshList();
        // Example: in two-pane mode the list grows from 0 to 1 course, so this becomes true and
        // onResume builds a one-slot cache and shows course 0; with more courses a detail pane
        // already exists.
        pendingDetail = twoPane && courseList.size() == 1;
        // Saving comes after the in-memory change and alarm scheduling, so the saved list includes
        // the new course.
        CourseStorage.saveCoursesAsync(this);
    }

    /**
     * 查看课程
     */
    private void viewCourse(int position) {
        Intent viewCourse = new Intent(getBaseContext(), ViewCourse.class);
        viewCourse.putExtra("ViewCourse.Position", position);
        // Shares request code 1 with editCourse; onActivityResult handles code 1 by reading the
        // EditCourse.Position and EditCourse.Info extras.
        startActivityForResult(viewCourse, 1);
    }

    /**
     * 展示课程细节
     */
    private void showCourseDetail() {
        // Always shows course 0, stores it in cache slot 0 and resets position to match, so
        // fragmentCache must already exist; the fragment is added to the container rather than
        // replacing one.
        detailFragment = CourseViewFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().add(R.id.courses_fragment_view, detailFragment).commit();
        fragmentCache.putFragment(detailFragment, 0);
        position = 0;
    }

    /**
     * 编辑课程
     */
    private void editCourse(int position) {
        Intent editCourse = new Intent(getBaseContext(), EditCourse.class);
        editCourse.putExtra("EditCourse.Position", position);
        // The index travels with the intent and EditCourse sends it back, so the result can be
        // matched to this course.
        editCourse.putExtra("EditCourse.Info", getCourses().get(position).getInfo());
        startActivityForResult(editCourse, 1);
    }

    /**
     * 删除课程
     */
    private void deleteCourse(int position) {
        // The removed course is passed straight to the alarm cancels, so its class alarms and the
        // reminders of its homework and tests are removed with it.
        Course removed = (Course) courseList.remove(position);
        AlarmHelper.cancelCourseAlarms(this, removed);
        for (Homework homework : removed.getHomeworks()) {
            AlarmHelper.cancelTaskAlarm(this, homework, removed.getInfo());
        }
        for (Task task : removed.getTasks()) {
            AlarmHelper.cancelTaskAlarm(this, task, removed.getInfo());
        }
        // The list is refreshed before the detail pane changes, so onCourseClick(0) below
        // highlights a row of the shortened list.
        courseListFragment.refreshList();
        if (twoPane) {
            // Drops the cached detail fragment for the removed index.
            fragmentCache.removeFragment(position);
            // After a delete in two-pane mode the pane moves to the first remaining course; with
            // none left, the detail fragment is removed instead.
            if (!courseList.isEmpty()) {
                onCourseClick(0);
            } else {
                getSupportFragmentManager().beginTransaction().remove(detailFragment).commit();
            }
        }
        CourseStorage.saveCoursesAsync(this);
    }

    /**
     * 查看作业
     */
    private void viewHomework(Homework homework, String courseName) {
        // View screens are started without a result because they only display the item.
        Intent viewHomework = new Intent(this, ViewHomework.class);
        viewHomework.putExtra("ViewHomework.Homework", homework);
        viewHomework.putExtra("ViewHomework.Name", courseName);
        startActivity(viewHomework);
    }

    /**
     * 编辑作业
     */
    private void editHomework(Homework homework, int position) {
        // position is the item's index inside the current course; EditHomework returns it with
        // request code 5 so the detail fragment updates the same item.
        Bundle output = new Bundle();
        output.putParcelable("EditHomework.Homework", homework);
        output.putInt("EditHomework.Position", position);

        Intent editHW = new Intent(this, EditHomework.class);
        editHW.putExtras(output);
        startActivityForResult(editHW, 5);
    }

    /**
     * 查看测验
     */
    private void viewTask(Task test, String courseName) {
        Intent viewTest = new Intent(this, ViewTest.class);
        viewTest.putExtra("ViewTest.Test", test);
        viewTest.putExtra("ViewTest.Name", courseName);
        startActivity(viewTest);
    }

    /**
     * 编辑测验
     */
    private void editTask(Task test, int position) {
        // Same scheme as editHomework, with request code 6 and the EditTest keys.
        Bundle output = new Bundle();
        output.putParcelable("EditTest.Test", test);
        output.putInt("EditTest.Position", position);

        Intent editTest = new Intent(this, EditTest.class);
        editTest.putExtras(output);
        startActivityForResult(editTest, 6);
    }

    /**
     * 查看笔记
     */
    private void viewNote(Note note, String courseName) {
        Intent viewNote = new Intent(this, ViewNote.class);
        viewNote.putExtra("ViewNote.Note", note);
        viewNote.putExtra("ViewNote.Name", courseName);
        startActivity(viewNote);
    }

    /**
     * 编辑笔记
     */
    private void editNote(Note note, int position) {
        // Same scheme again, with request code 7 and the EditNote keys.
        Bundle output = new Bundle();
        output.putParcelable("EditNote.Note", note);
        output.putInt("EditNote.Position", position);

        Intent editNote = new Intent(this, EditNote.class);
        editNote.putExtras(output);
        startActivityForResult(editNote, 7);
    }

    /**
     * 显示添加任务的弹窗
     */
    private void showTaskPrompt(int coursePosition, int position, int type) {
        // coursePosition is the course in the detail pane, position the item index, and type 0, 1
        // or 2 for homework, test or note.
        TaskPromptFragment.newInstance(coursePosition, position, type).show(
                getSupportFragmentManager(), "TaskPromptDialog");

    }

    /**
     * 显示课程操作的弹窗
     */
    private void showCoursePrompt(int position) {
        CoursePromptFragment.newInstance(position).show(getSupportFragmentManager(), "CoursePromptDialog");
    }

    /**
     * 加载课程
     */

    private void loadCourses(Activity activity) {
        // Called from onCreate only when the shared list is null or empty; in that branch onCreate
        // adds no fragments itself.
        CourseStorage.loadCourses(activity);

    }

    // --------------------------------
    // MARK: Activity Lifecycle
    // --------------------------------
    @Override
    public void refresh() {
        // Guarantees a non-null list even if nothing was loaded, so the isEmpty check below cannot
        // fail.
        if (courseList == null) {
            courseList = new ArrayList();
        }
        if (courseListFragment == null) {
            // Fragment not created yet
            // * Create the new fragment
            // * Reference it by type
            // * Show it
            courseListFragment = CourseListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.courses_list, courseListFragment).commit();// 这边启动了 CourseList Fragment
        } else {
            // There is already a fragment
            // Simply inform it to refresh
            courseListFragment.refreshList();
        }

        // In two-pane mode with at least one course, the cache is rebuilt with one slot per
        // course, dropping earlier detail fragments, and course 0 is shown.
        if (twoPane && !courseList.isEmpty()) {
            // Reset the fragment cache
            fragmentCache = new FragmentTable(this, courseList.size());
            showCourseDetail();
        }
    }

    @Override
    protected void onAddTask() {
        // With a course shown in two-pane mode, the add screen of its page opens; else AddCourse.
        if (twoPane && detailFragment != null && detailFragment.isAdded()) {
            onActionBarHidden();
        } else {
            onActionBarShown();
        }
    }

    @Override
    protected void onAddCourse() {
        // Adding a course goes through onActionBarShown, which launches AddCourse.
        onActionBarShown();
    }

    @Override
    protected void onActionBarShown() {
        launchAddCourse();

    }

    @Override
    protected void onActionBarHidden() {
        // detailFragment must be non-null here; onAddTask only reaches this when it is added.
        detailFragment.openAddForCurrentPage();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs after the AddCourse result has been delivered and addCourse has set the flag;
        // clearing it keeps later resumes from adding the pane again.
        if (pendingDetail) {
            fragmentCache = new FragmentTable(this, 1);
            showCourseDetail();
            pendingDetail = false;
        }

    }

    /**
     * The loop undoes the support library's encoding of fragment requests, ((fragment index + 1)
     * << 16) plus the code. Example: a fragment at index 0 asking with code 2 returns 65538; one
     * pass subtracts 65536, giving 2. Codes of 100 or less are left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reduce request codes raised from fragments to the plain code
        while (requestCode > 100)
            requestCode -= 65536;
        // Only OK results are handled and data is assumed non-null then; cancelled results fall
        // through and change nothing.
        if (resultCode == RESULT_OK) {
            Bundle result = data.getExtras();
            switch (requestCode) {
                case 0:
                    Course addCourse = new Course();
                    // Reads the Info straight from the intent; result holds the same extras.
                    addCourse.setInfo(data.getParcelableExtra("AddCourse.Info"));
                    addCourse(addCourse);//添加课程
                    return;
                case 1:
                    // course has been edit ,need update
                    Info courseInfoEdited = result.getParcelable("EditCourse.Info");
                    // The index EditCourse sent back, identical to the one editCourse put in the
                    // intent.
                    int position = result.getInt("EditCourse.Position");
                    // Replaces the Info of the course at the returned index. That index must still
                    // be valid when the result arrives. The class alarms are cancelled from the old
                    // Info, whose name and times give their request codes, and set from the new one.
                    Course courseEdited = getCourse(this, position);
                    AlarmHelper.cancelCourseAlarms(this, courseEdited);
                    courseEdited.setInfo(courseInfoEdited);
                    AlarmHelper.scheduleCourseAlarms(this, courseEdited);
                    // Notify the Course and Courses Lists
                    courseListFragment.refreshList();
                    if (twoPane) {
                        // Only two-pane mode has a detail pane whose tabs show the course name and
                        // times.
                        detailFragment.refreshTabs();
                    }
                    CourseStorage.saveCoursesAsync(this);
                    return;
                // Codes 2 to 7 call detailFragment directly; this activity does not save or set
                // alarms for them.
                case 2:
                    // category homework
                    Homework homework_add = (Homework) result
                            .get("AddHomework.Homework");
                    // Hands the new homework to the detail fragment's add method; codes 3 and 4 do
                    // the same for tests and notes.
                    detailFragment.addHomework(homework_add);
                    return;
                case 3:
                    // category test
                    Task task_add = (Task) result
                            .get("AddTest.Test");
                    detailFragment.addTask(task_add);
                    return;
                case 4:
                    // category note
                    Note note_add = (Note) result
                            .get("AddNote.Note");
                    detailFragment.addNote(note_add);
                    return;
                case 5:
                    // category homework
                    Homework homework_edit = (Homework) result.get("EditHomework.Homework");
                    int homework_edit_position = result.getInt("EditHomework.Position");

                    // The returned index picks which homework of the current course is replaced.
                    detailFragment.updateHomework(homework_edit_position, homework_edit);
                    //更新分页工具内容
                    return;
                case 6:
                    // category test
                    Task task_edit = (Task) result.get("EditTest.Test");
                    int task_edit_position = result.getInt("EditTest.Position");

                    detailFragment.updateTask(task_edit_position, task_edit);
                    // Uses break rather than return; nothing follows the switch, so the effect is
                    // the same.
                    break;
                case 7:
                    // category note
                    Note note_edit = (Note) result.get("EditNote.Note");
                    int note_edit_position = result.getInt("EditNote.Position");

                    detailFragment.updateNote(note_edit_position, note_edit);
                    return;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Called before super, which finishes the activity on a back press.
        AdHelper.showAdOncePerDay(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.activity_courses);

        // Set the type of pane
        twoPane = findViewById(R.id.courses_fragment_view) != null;
        // Setup the action bar
        setupActionBar(getResources().getString(R.string.app_name), false, true, true);

        // The static list may already be filled by an earlier instance in this process; only when
        // it is null or empty are the courses loaded.
        if (courseList == null || courseList.isEmpty()) {
            // Load the courses
            loadCourses(this);

        } else {
            // Fresh start with courses already in memory: add the list fragment and, in two-pane
            // mode, the detail pane for course 0.
            if (savedInstanceState == null) {
                courseListFragment = CourseListFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.courses_list, courseListFragment).commit();//启动了这个view

                if (twoPane) {
                    // If applicable, also show a course fragment
                    if (fragmentCache == null) {
                        fragmentCache = new FragmentTable(this, courseList.size());
                        //如果这个没有定义 直接定义fragment cache
                    }
                    showCourseDetail();
                }

            } else {
                // Reclaim the previously used position
                position = savedInstanceState.getInt("Courses.Position");

                // Reference the prior fragments
                courseListFragment = (CourseListFragment) getSupportFragmentManager().findFragmentById(R.id.courses_list);
                // After recreation the fragment manager has already restored both fragments, so
                // they are found by container id; adding them again would stack duplicates.
                if (twoPane) {
                    detailFragment = (CourseViewFragment) getSupportFragmentManager().findFragmentById(R.id.courses_fragment_view);
                    if (fragmentCache == null) {
                        fragmentCache = new FragmentTable(this, courseList.size());
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated, so the item handlers keep pointing
        // at the same course.
        outState.putInt("Courses.Position", position);
    }

    // --------------------------------
    // MARK: Event Handlers
    // --------------------------------

    //监听打开 CourseList Item
    @Override
    public void onCourseClick(int position) {
        if (isTwoPane()) {
            // Handle with fragment swap
            courseListFragment.setSelectedCourse(position);
            // Reuses the cached detail fragment for this index if there is one, else creates and
            // caches a new one.
            detailFragment = (CourseViewFragment) fragmentCache.getFragment(position);
            if (detailFragment == null) {
                detailFragment = CourseViewFragment.newInstance(position);
                fragmentCache.putFragment(detailFragment, position);
            }

            // Do the replacement
            getSupportFragmentManager().beginTransaction().replace(R.id.courses_fragment_view, detailFragment).commit();

            // Keep track of position
            this.position = position;


        } else {
            // Handle with activity launch
            viewCourse(position);

        }

    }

    //监听长按CourseList Item
    @Override
    public void onCourseLongClick(int position, CourseListAdapter adapter) {
        showCoursePrompt(position);
    }

    @Override
    public void onItemLongPress(int type, int position) {
        // Show a prompt for the user to edit or delete the item.作业、测验、笔记
        showTaskPrompt(this.position, position, type);
    }

    @Override
    public void onItemOpen(int type, int position) {
        // Items are looked up in the course at this.position, the one in the detail pane; type 0
        // is homework, 1 test, 2 note, and any other value does nothing.
        Course course = (Course) courseList.get(this.position);
        switch (type) {
            case 0:
                // Homework
                viewHomework(course.getHomework(position), course.getInfo()
                        .getName());
                break;
            case 1: // Test
                viewTask(course.getTask(position), course.getInfo().getName());
                break;
            case 2: // Note
                viewNote(course.getNote(position), course.getInfo().getName());
                break;
        }

    }

    @Override
    public void onCourseEdit(int position) {
        editCourse(position);
    }

    @Override
    public void onTaskEdit(int type, int position) {
        switch (type) {
            case 0:
                // Homework
                editHomework(Courses.getCourse(this, this.position).getHomework(position), position);
                break;
            case 1: // Test
                editTask(getCourse(this, this.position).getTask(position), position);
                break;
            case 2: // Note
                editNote(getCourse(this, this.position).getNote(position), position);
                break;
        }
    }

    @Override
    public void onCourseDelete(int position) {
        deleteCourse(position);
    }

    @Override
    public void onTaskDelete(int type, int position) {
        // Deletions are passed to the detail fragment with the same type codes as onItemOpen.
        switch (type) {
            case 0:
                // Homework
                detailFragment.deleteHomework(position);
                break;
            case 1: // Test
                detailFragment.deleteTask(position);
                break;
            case 2: // Note
                detailFragment.deleteNote(position);
                break;
        }
    }
}
