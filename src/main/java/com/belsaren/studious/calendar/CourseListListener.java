/*
 * Callbacks that the course list expects its host activity to implement.
 */
package com.belsaren.studious.calendar;

public interface CourseListListener
{
	void onCourseClick(int position);

	/**
	 * Receives the list's own adapter together with the pressed position.
	 */
	void onCourseLongClick(int position, CourseListAdapter adapter);
}
