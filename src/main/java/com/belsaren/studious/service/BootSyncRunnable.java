/*
 * Rebuilds alarms for BootService. It restores the stored courses, then for each course schedules
 * its course alarms and one task alarm per homework and per task, passing along the course info.
 */
package com.belsaren.studious.service;

import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.component.AlarmHelper;
import com.belsaren.studious.component.Course;
import com.belsaren.studious.component.CourseStorage;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Task;

class BootSyncRunnable implements Runnable {
	final BootService service;
	
	BootSyncRunnable(BootService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Storage is restored first; the loop then reads the course list through
		// Courses.getCourses().
		CourseStorage.restoreCourses(service.context);
		
		// If restoring leaves no course list, nothing is scheduled, but the service still stops
		// below.
		if (Courses.getCourses() != null) {
			// 为相关项建立启动项
			for (int i = 0; i < Courses.getCourses().size(); i++) {
				Course course = Courses.getCourses().get(i);
				// 为课程添加唤醒
				AlarmHelper.scheduleCourseAlarms(service.context, course);
				
				for (Homework homework : course.getHomeworks()) {
					AlarmHelper.scheduleTaskAlarm(service.context, homework, course.getInfo());
				}
				for (Task task : course.getTasks()) {
					AlarmHelper.scheduleTaskAlarm(service.context, task, course.getInfo());
				}
			}
		}
		service.stopSelf();
	}
}
