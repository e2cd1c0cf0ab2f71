package com.belsaren.studious.calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Displays the view for course tasks and note tabs.
 * 
 */
public class CourseViewFragment extends Fragment {
	/**
	 * Course index read from the arguments and passed on to the add screens.
	 */
	private int position;
	Course course;
	Activity activity;
	Resources resources;
	CourseTabPagerAdapter adapter;
	SwipeyTabs tabs;
	ViewPager pager;

	/**
	 * Loads the course up by the specified position.
	 */
	private void loadCourse(int position) {
		this.position = position;
		this.course = Courses.getCourse(this.getActivity(),this.position);
	}
	
	/**
	 * The position goes into the arguments so it survives recreation. onCreate reads it back and
	 * defaults to 0.
	 */
	public static CourseViewFragment newInstance(int position) {
		CourseViewFragment fragment = new CourseViewFragment();
		
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Opens the add test activity with the current course position.
	 */
	private void openAddTest() {
		Intent intent = new Intent(this.getActivity(), AddTest.class);
		//add the arguments for activity creation
		intent.putExtra("ViewCourse.Position", this.position);
		startActivityForResult(intent, ADD_TASK_REQUEST);
	}
	
	/**
	 * Opens the add homework activity with the current course position.
	 */
	private void openAddHomework() {
		Intent intent = new Intent(this.getActivity(), AddHomework.class);
		//add the arguments for activity creation
		intent.putExtra("ViewCourse.Position", this.position);
		startActivityForResult(intent, ADD_HOMEWORK_REQUEST);
	}
	
	/**
	 * Opens the add note activity.
	 */
	private void openAddNote() {
		Intent intent = new Intent(this.getActivity(), AddNote.class);
		startActivityForResult(intent, ADD_NOTE_REQUEST);
	}
	
	/**
	 * Page order is 0 homework, 1 tests, 2 notes, matching the section numbers the list listeners
	 * send. Any other page does nothing.
	 */
	public void openAddForCurrentPage() {
		switch(pager.getCurrentItem()) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		resources = getResources();
		loadCourse(getArguments().getInt(ARG_POSITION,0));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_view_course, container, false);
		
		pager = (ViewPager)view.findViewById(R.id.fragment_view_course_viewpager);
		tabs = (SwipeyTabs)view.findViewById(R.id.fragment_view_course_tabs);
		tabs.setColor(resources.getColor(course.getInfo().getColorRes()));
		
		adapter = new CourseTabPagerAdapter(this,activity);
		tabs.setAdapter(adapter);
		pager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page alive whichever one is showing.
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(new PageChangeForwarder(this));
		
		pager.setCurrentItem(0);
		// Setting the first page calls no listener, so the add-task word is set here.
		adapter.setTabTitle(0);
		
		return view;
	}
	
	/**
	 * Updates the course bar tab layout to display the current course
	 * tab colors.
	 */
	public void refreshTabs() {
		//recreates the color setting, still need to invalidate
		tabs.setColor(resources.getColor(course.getInfo().getColorRes()));
		// setColor alone does not redraw the tabs.
		tabs.invalidate();
		
		//need to recreate the content manually
		adapter.refresh();
	}

	/**
	 * Removes a task from the list denoted by the position.
	 */
	public void deleteTask(int position) {
		// The alarm is cancelled first because the task must still sit at this position to be
		// looked up.
		AlarmHelper.cancelTaskAlarm(activity, course.getTask(position), course.getInfo());
		
		course.removeTask(position);
		adapter.refresh();
		// Saving follows the in-memory change so the stored copy matches what the list shows.
		CourseStorage.saveCoursesAsync(activity);
	}
	
	/**
	 * Removes a homework from the list denoted by the position.
	 */
	public void deleteHomework(int position) {
		// The alarm is cancelled first because the homework must still sit at this position to be
		// looked up.
		AlarmHelper.cancelTaskAlarm(activity, course.getHomework(position), course.getInfo());
		
		course.removeHomework(position);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
	}

	/**
	 * Removes a note from the list denoted by the position.
	 */
	public void deleteNote(int position) {
		// Notes carry no alarms, so removing one needs no cancel step.
		course.removeNote(position);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
	}


	/**
	 * Adds a task to the course and refreshes the list.
	 * 
	 * @param task the task to add to the course
	 */
	public void addTask(Task task) {
		course.addTask(task);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
		
		// The alarm is scheduled only after the task is in the course and saving has started.
		AlarmHelper.scheduleTaskAlarm(activity, task, course.getInfo());
	}
	
	/**
	 * Adds a homework to the course and refreshes the list.
	 * 
	 * @param homework the homework to add to the course
	 */
	public void addHomework(Homework homework) {
		course.addHomework(homework);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
		
		AlarmHelper.scheduleTaskAlarm(activity, homework, course.getInfo());
	}
	
	/**
	 * Adds a note to the course and refreshes the list.
	 * 
	 * @param note the note to add to the course
	 */
	public void addNote(Note note) {
		course.addNote(note);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
	}
	
	/**
	 * Updates the specified task info and refreshes the list.
	 * 
	 * @param position position to replace the item
	 * @param task the task to add to the course
	 */
	public void updateTask(int position, Task task) {
		//cancel the old alarm
		AlarmHelper.cancelTaskAlarm(activity, course.getTask(position), course.getInfo());
		
		// The old alarm was cancelled above while the previous task could still be read at this
		// position.
		course.replaceTask(position, task);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
		
		// The replacement task's alarm is scheduled only after the list and storage hold it.
		AlarmHelper.scheduleTaskAlarm(activity, task, course.getInfo());
	}
	
	/**
	 * Updates the specified homework info and refreshes the list.
	 * 
	 * @param position position to replace the item
	 * @param homework the homework to add to the course
	 */
	public void updateHomework(int position, Homework homework) {
		//cancel the old alarm
		AlarmHelper.cancelTaskAlarm(activity, course.getHomework(position), course.getInfo());
		
		// The old alarm was cancelled above while the previous homework could still be read at
		// this position.
		course.replaceHomework(position, homework);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
		
		AlarmHelper.scheduleTaskAlarm(activity, homework, course.getInfo());
	}
	
	/**
	 * Updates the specified note info and refreshes the list.
	 * 
	 * @param position position to replace the item
	 * @param note the note to add to the course
	 */
	public void updateNote(int position, Note note) {
		course.replaceNote(position, note);
		adapter.refresh();
		CourseStorage.saveCoursesAsync(activity);
	}


	/**
	 * Request codes must stay distinct so that results from the three add screens can be told
	 * apart.
	 */
	private static final int ADD_TASK_REQUEST = 3;
	private static final int ADD_HOMEWORK_REQUEST = 2;
	private static final int ADD_NOTE_REQUEST = 4;
	private static final String ARG_POSITION = "ViewCourse.Argument.Position";
}
