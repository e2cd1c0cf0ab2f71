/*
 * Groups a course name with its homework, test and note lists and an Info record, and moves the
 * whole tree through a parcel in a fixed order: name, the three lists, then the Info. Parcel
 * writes each list element and the Info together with its class, so that class's own CREATOR
 * rebuilds it on read. Equality covers the name, the lists and the Info but not the numeric key.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Course implements Parcelable, Serializable {
	private String name;
	private List homework;
	private List tests;
	private List notes;
	private Info info;
	private int key;
	public Course() {
		name = "";
		homework = new ArrayList();
		tests = new ArrayList();
		notes = new ArrayList();
		info = new Info();
		key = generateKey();
	}

	/**
	 * The key is not read, so a course rebuilt from a parcel has key 0 until setKey is called.
	 */
	public Course(Parcel p) {
		readFromParcel(p);
	}

	private void readFromParcel(Parcel p) {
		name = p.readString();
		// readList appends into an existing list, so each list is created before its readList
		// call.
		homework = new ArrayList();
		tests = new ArrayList();
		notes = new ArrayList();
		p.readList(homework, Assignment.class.getClassLoader());
		p.readList(tests, Test.class.getClassLoader());
		p.readList(notes, Note.class.getClassLoader());
		info = p.readParcelable(Info.class.getClassLoader());
	}
	
	private int generateKey() {
		// Keeps characters 1 to 9 of the millisecond clock string; for a 13-digit value that drops
		// the first digit and the last three, giving a nine-digit int that changes once per
		// second.
		return Integer.parseInt(String.valueOf(System.currentTimeMillis()).subSequence(1, 10).toString());
	}

	public String getName() {
		return name;
	}
	
	public void setKey(int key) {
		this.key = key;
	}
	
	public void setInfo(Info i) {
		info = i;
	}
	
	public void setName(String n) {
		name = n;
	}

	public List getHomework() {
		return homework;
	}

	public List getTests() {
		return tests;
	}

	public List getNotes() {
		return notes;
	}

	public int describeContents() {
		return 0;
	}

	public Info getInfo() {
		return info;
	}

	public boolean equals(Object o) {
		if(o instanceof Course) {
			return (name.equals(((Course) o).getName()) &&
					homework.equals(((Course) o).getHomework()) &&
					tests.equals(((Course) o).getTests()) && 
					notes.equals(((Course) o).getNotes()) &&
					info.equals(((Course) o).getInfo())
					);
		}
		return false;
	}

	public String toString() {
		return "NAME|" + name + "\nHOMEWORK" + homework + "\nTESTS" + tests + "\nNOTES" +
				notes + "\nINFO" + info + "\nID|" + key + "|";
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeString(name);
		p.writeList(homework);
		p.writeList(tests);
		p.writeList(notes);
		p.writeParcelable(info, flags);
	}

	public static final Parcelable.Creator CREATOR = new CourseCreator();
}
