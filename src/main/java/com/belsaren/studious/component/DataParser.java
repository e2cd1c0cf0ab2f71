/*
 * Turns arrow-delimited text back into Course objects. Courses are split on the up arrow; inside
 * each course, the name and three ints are separated by right arrows, followed by sections wrapped
 * in left arrows for times, homework, tasks and notes. All parsing happens in the constructor, and
 * getCourses returns the list it filled.
 */
package com.belsaren.studious.component;

import java.util.ArrayList;
import java.util.Scanner;

public class DataParser { 
	
	private ArrayList courses = new ArrayList();
	private static final String arrowDelimiter = Character.toString('\u2192');
	private static final String leftArrowDelimiter = Character.toString('\u2190');
	private static final String upArrowDelimiter = Character.toString('\u2191');
	private Scanner scanner;
	
	public DataParser(String data) {
		this.parseRecords(data);
	}

	private void parseRecords(String records) {
		// String.split drops trailing empty strings, so the up arrow that appendUpSeparated writes
		// after the last course adds no extra record.
		final String[] record = records.split(upArrowDelimiter);
		if ( record.length >= 1 )
			for ( int p = 0; p < record.length; p++ )
				parseCourse(record[p]);
	}

	private void parseTimes(String input, Course course) {
		final String[] array = input.split(arrowDelimiter);
		// Each time spans nine fields (seven day flags, start, end); the loop header's increment
		// then steps over one more field, so the next time starts ten fields on. Fewer than nine
		// fields, as in an empty section, add no times.
		if ( array.length >= 9 )
			for ( int p = 0; p < array.length; p++ ) {
				CourseTime time = new CourseTime();
				for ( int i = 0; i < 7; i++ )
					time.getDays()[i] = Boolean.valueOf(array[p++]);
				time.setStartMillis(Long.valueOf(array[p++]));
				time.setEndMillis(Long.valueOf(array[p++]));
				course.getInfo().getTimes().add(time);
			}
	}
	
	private void parseCourse(String input) {
		Course course = new Course();
		scanner = new Scanner(input);
		scanner.useDelimiter(arrowDelimiter);
		course.getInfo().setName(scanner.next());
		course.getInfo().setPhoneState(scanner.nextInt());
		course.getInfo().setIconRes(scanner.nextInt());
		course.getInfo().setColorRes(scanner.nextInt());
		scanner.useDelimiter(leftArrowDelimiter);
		// Needs to discard the first member
		scanner.next();
		parseTimes(scanner.next(), course);
		scanner.next();
		parseHomework(scanner.next(), course);
		scanner.next();
		parseTasks(scanner.next(), course);
		scanner.next();
		parseNotes(scanner.next(), course);
		courses.add(course);
		scanner.close();
	}

	private void parseHomework(String input, Course course) {
		final String[] array = input.split(arrowDelimiter);
		if ( array.length >= 5 )
			for ( int p = 0; p < array.length; p++ ) {
				Homework h = new Homework();
				h.setTitle(array[p++]);
				h.setDescription(array[p++]);
				h.setProblems(array[p++]);
				h.setDueMillis(Long.valueOf(array[p++]));
				h.setReminderMillis(Long.valueOf(array[p++]));
				course.getHomeworks().add(h);
			}
	}
	
	private void parseTasks(String input, Course course) {
		final String[] array = input.split(arrowDelimiter);
		// A section A→B→100→0→→C→D→200→0 splits into nine fields: the first task reads indices 0
		// to 3, p++ in the header moves past the empty index 4, and the second task reads 5 to 8.
		if ( array.length >= 4 )
			for ( int p = 0; p < array.length; p++ ) {
				Task t = new Task();
				t.setTitle(array[p++]);
				t.setDescription(array[p++]);
				t.setDueMillis(Long.valueOf(array[p++]));
				t.setReminderMillis(Long.valueOf(array[p++]));
				course.getTasks().add(t);
			}
	}

	private void parseNotes(String input, Course course) {
		// The -1 limit keeps trailing empty strings, so a note with empty content still supplies
		// its second field; the p + 1 guard stops before a lone leftover field.
		final String[] array = input.split(arrowDelimiter, -1);
		if ( array.length >= 2 )
			for ( int p = 0; p + 1 < array.length; p++ ) {
				Note n = new Note();
				n.setTitle(array[p++]);
				n.setContent(array[p++]);
				course.getNotes().add(n);
			}
	}

	public ArrayList getCourses() {
		return courses;
	}
	
}
