package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Assignment adds a submission string to Task and appends it after the Task fields in the parcel.
 */
public class Assignment extends Task implements Parcelable {

	private String submission;
	
	public Assignment() {
		super();
		submission = "";
	}
	
	/**
	 * Task fields are read first, then the submission, in the order writeToParcel writes them.
	 */
	public Assignment(Parcel p) {
		super(p);
		submission = p.readString();
	}

	public String getSubmission() {
		return submission;
	}

	public void setSubmission(String submission) {
		this.submission = submission;
	}
	
	/**
	 * Stamp, alarm and dueMillis are left out, so those may differ between equal assignments.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof Assignment) {
			return (getTitle().equals(((Assignment) o).getTitle()) &&
					(submission.equals(((Assignment) o).getSubmission())) &&
					(getDescription().equals(((Assignment) o).getDescription())) &&
					getDueDate().equals(((Assignment) o).getDueDate()) &&
					getDueTime().equals(((Assignment) o).getDueTime()) &&
					isCompleted() == (((Assignment) o).isCompleted()) &&
					getPriority() == (((Assignment) o).getPriority()) &&
					Arrays.equals(getScores(), ((Assignment) o).getScores()));	
		}
		return false;
	}
	
	public String toString() {
		return "|" + getTitle() + "|" + submission + "|" + getDescription() + "|" + getDueDate() + "|" + getDueTime() + 
				"|" + getDueMillis() + "|" + isCompleted() + "|" + isAlarmActive() + "|" + getPriority() + "|" + getScores()[0] + 
				"|" + getScores()[1] + "|" + getStamp() +  "|";
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		// Superclass fields must go first so the Parcel constructor can read them back in order.
		super.writeToParcel(p, flags);
		p.writeString(submission);
	}
	
	public static final Parcelable.Creator CREATOR = new AssignmentCreator(); 
}
