/*
 * Shows one course, chosen by its position in the stored course list, as a three-page pager of
 * homework, tasks and notes with swipeable tabs in the course color. onCreate loads the course and
 * resources, and onCreateView needs both to color the tabs and build the pager. The add action
 * opens the add screen that matches the current page. The save, update and delete methods change
 * the course, rebuild the pages, start a background save through CourseStorage and keep task
 * alarms in step.
 */
package com.belsaren.studious.calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.AddHomework;
import com.belsaren.studious.activity.AddNote;
import com.belsaren.studious.activity.AddTest;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.AlarmHelper;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.component.Task;
import com.belsaren.studious.ui.SwipeyTabs;

public class ViewCourseFragment extends Fragment {


	private CourseTabsAdapter pagerAdapter;
	
	private SwipeyTabs tabs;
	
	private Course course;
	
	private Activity activity;
	
	/**
	 * Position of the shown course, read from the arguments and handed to the page fragments and
	 * add screens.
	 */
	int position;
	
	Resources resources;
	
	ViewPager viewPager;
	
	public static ViewCourseFragment newInstance(int position) {
		ViewCourseFragment fragment = new ViewCourseFragment();
		Bundle args = new Bundle();
		args.putInt("ViewCourse.Argument.Position", position);
		fragment.setArguments(args);
		return fragment;
	}
	
	private void loadCourse(int position) {
		this.position = position;
		course = Courses.getCourse(getActivity(), this.position);
	}

	// Builds the pager and its tabs.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_view_course, container, false);

		viewPager = (ViewPager) root.findViewById(R.id.fragment_view_course_viewpager);
		tabs = (SwipeyTabs) root.findViewById(R.id.fragment_view_course_tabs);

		// Needs resources and course already set, as done in onCreate(Bundle).
		tabs.setColor(resources.getColor(course.getInfo().getColorRes()));
		pagerAdapter = new CourseTabsAdapter(this, activity, ((FragmentActivity) activity).getSupportFragmentManager());
		tabs.setAdapter(pagerAdapter);

		viewPager.setAdapter(pagerAdapter);
		// Keeps one page on each side of the current one alive, so from the middle page both other
		// pages stay loaded.
		viewPager.setOffscreenPageLimit(1);
		// The tabs receive the pager's scroll and selection callbacks directly.
		viewPager.setOnPageChangeListener(tabs);
		viewPager.setCurrentItem(0);

		return root;
	}

	/**
	 * Picks the add screen by the visible page, with request codes 2, 3 and 4 for homework, test
	 * and note.
	 */
	public void onAddClicked() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			openAddHomework();
			break;
		case 1:
			openAddTest();
			break;
		case 2:
			openAddNote();
			break;
		}
	}

	private void openAddHomework() {
		Intent addHomeworkIntent = new Intent(getActivity(), AddHomework.class);
		addHomeworkIntent.putExtra("ViewCourse.Position", position);
		startActivityForResult(addHomeworkIntent, 2);
	}
	
	private void openAddTest() {
		Intent addTestIntent = new Intent(getActivity(), AddTest.class);
		addTestIntent.putExtra("ViewCourse.Position", position);
		startActivityForResult(addTestIntent, 3);
	}
	
	private void openAddNote() {
		Intent addNoteIntent = new Intent(getActivity(), AddNote.class);
		// Unlike the other two, the note screen gets no course position extra.
		startActivityForResult(addNoteIntent, 4);
	}
	
	// Loads the course whose position was passed in the arguments.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		resources = getResources();
		// Falls back to course 0 when the arguments carry no position; the arguments themselves
		// must exist, so the fragment has to come from newInstance.
		loadCourse(getArguments().getInt("ViewCourse.Argument.Position", 0));
	}
	
	/**
	 * Order: add, redraw, save, then schedule the new item's alarm with the course info.
	 */
	public void saveHomework(Homework homework) {
		course.addHomework(homework);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
		AlarmHelper.scheduleTaskAlarm(activity, homework, course.getInfo());
	}

	/**
	 * Here position is the homework's index in the course, not the field; the old item's alarm is
	 * cancelled before the replace, while that index still yields it.
	 */
	public void updateHomework(int position, Homework homework) {
		AlarmHelper.cancelTaskAlarm(activity, course.getHomework(position), course.getInfo());
		course.replaceHomework(position, homework);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
		AlarmHelper.scheduleTaskAlarm(activity, homework, course
				.getInfo());
	}
	
	/**
	 * The alarm is cancelled first, because after removal this index no longer yields the same
	 * homework.
	 */
	public void deleteHomework(int position) {
		AlarmHelper.cancelTaskAlarm(activity, course.getHomework(position), course.getInfo());
		course.removeHomework(position);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
	}

	public void saveTask(Task task) {
		course.addTask(task);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
		AlarmHelper.scheduleTaskAlarm(activity, task, course.getInfo());
	}

	public void updateTask(int position, Task task) {
		AlarmHelper.cancelTaskAlarm(activity, course.getTask(position), course.getInfo());
		course.replaceTask(position, task);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
		AlarmHelper.scheduleTaskAlarm(activity, task, course.getInfo());
	}
	
	public void deleteTask(int position) {
		AlarmHelper.cancelTaskAlarm(activity, course.getTask(position), course.getInfo());
		course.removeTask(position);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
	}

	public void saveNote(Note note) {
		course.addNote(note);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
	}

	/**
	 * Notes carry no alarms, so only the course, the pages and storage are updated.
	 */
	public void updateNote(int position, Note note) {
		course.replaceNote(position, note);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
	}

	public void deleteNote(int position) {
		course.removeNote(position);
		refresh();
		CourseStorage.saveCoursesAsync(activity);
	}
	
	/**
	 * Requires onCreateView to have run, since the pager adapter is created there; the adapter's
	 * POSITION_NONE makes every page rebuild.
	 */
	private void refresh() {
		pagerAdapter.notifyDataSetChanged();
	}
}
