/*
 * Records which of seven day slots a course meets on and at what time, and parcels the flag array
 * followed by the CourseTime.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class CourseSchedule implements Parcelable, Serializable  {
private boolean[] dayFlags;
private CourseTime time;
	
	public CourseSchedule() {
		dayFlags = new boolean[7];
		time = new CourseTime();
	}
	
	public CourseSchedule(Parcel p) {
		// readBooleanArray fills an array of the caller's size and throws on a length mismatch, so
		// this size must match the seven flags written.
		boolean[] tempBooleanArray = new boolean[7];
		p.readBooleanArray(tempBooleanArray);
		dayFlags = tempBooleanArray; 
		time = p.readParcelable(CourseTime.class.getClassLoader());
	}
	

	/**
	 * Builds a string of the indexes whose flag is set, e.g. flags at 1 and 3 give "13"; with no
	 * flag set it returns "", which Info counts as an unused schedule.
	 */
	public String getActiveDays() {
		String output = "";
		for(int i = 0; i < dayFlags.length; i++) {
			if(dayFlags[i]) {
				output += i;
			}
		}
		return output;
	}
	
	public void setTime(CourseTime time) {
		this.time = time;
	}
	
	public void setDayFlags(boolean[] dayFlags) {
		this.dayFlags = dayFlags;
	}
	
	public boolean[] getDayFlags() {
		return dayFlags;
	}
	
	public CourseTime getTime() {
		return time;
	}
	
	public int describeContents() {
		return 0;
	}
	
	public String toString() {
		return '|' + Arrays.toString(dayFlags) + '|' + time.toFieldString();
	}
	
	public void writeToParcel(Parcel p, int flags) {
		p.writeBooleanArray(dayFlags);
		p.writeParcelable(time, flags);
	}

	public static final Parcelable.Creator CREATOR = new CourseScheduleCreator();
}
