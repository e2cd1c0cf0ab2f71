/*
 * Holds a Task plus a problems string, compares assignments field by field, renders them as one
 * pipe-separated line, and writes them to a parcel as the Task layout followed by the problems
 * string.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Assignment adds a problems string to Task and appends it after the Task fields in the parcel.
 */
public class Assignment extends Task implements Parcelable {

	private String problems;
	
	public Assignment() {
		super();
		// Starts empty rather than null because equals calls problems.equals directly.
		problems = "";
	}
	
	/**
	 * Task fields are read first, then the problems, in the order writeToParcel writes them.
	 */
	public Assignment(Parcel p) {
		super(p);
		problems = p.readString();
	}

	public String getProblems() {
		return problems;
	}

	public void setProblems(String problems) {
		this.problems = problems;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Assignment) {
			// Stamp, the cached due millis and the alarm flag are left out, so assignments created
			// at different moments can still be equal.
			return (getTitle().equals(((Assignment) o).getTitle()) &&
					(problems.equals(((Assignment) o).getProblems())) &&
					(getDescription().equals(((Assignment) o).getDescription())) &&
					getDueDate().equals(((Assignment) o).getDueDate()) &&
					getDueTime().equals(((Assignment) o).getDueTime()) &&
					isCompleted() == (((Assignment) o).isCompleted()) &&
					getReminderDays() == (((Assignment) o).getReminderDays()) &&
					Arrays.equals(getReminderTime(), ((Assignment) o).getReminderTime()));	
		}
		return false;
	}
	
	public String toString() {
		// getDueMillis may parse the due date and time here, and both reminderTime entries are
		// read, so the task needs a parseable due date and a two-element reminder array.
		return "|" + getTitle() + "|" + problems + "|" + getDescription() + "|" + getDueDate() + "|" + getDueTime() + 
				"|" + getDueMillis() + "|" + isCompleted() + "|" + isAlarmActive() + "|" + getReminderDays() + "|" + getReminderTime()[0] + 
				"|" + getReminderTime()[1] + "|" + getStamp() +  "|";
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		super.writeToParcel(p, flags);
		p.writeString(problems);
	}
	
	public static final Parcelable.Creator CREATOR = new AssignmentCreator(); 
}
