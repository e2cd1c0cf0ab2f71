/*
 * Stores a start and an end clock time as four ints and formats them either as pipe-separated
 * fields or as a readable range, padding minutes to two digits but leaving hours unpadded. No
 * range checks are made on any value. The parcel holds start hour, start minute, end hour and end
 * minute in that order, and the Parcel constructor reads them back the same way.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CourseTime implements Parcelable, Serializable  {
private int startHour, startMinute, endHour, endMinute;
	
	public CourseTime() {
		startHour = 0;
		startMinute = 0;
		endHour = 0;
		endMinute = 0;
	}
	
	public CourseTime(int startHour, int startMinute, int endHour, int endMinute) {
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
	}
	
	public CourseTime(Parcel p) {
		startHour = p.readInt();
		startMinute = p.readInt();
		endHour = p.readInt();
		endMinute = p.readInt();
	}
	
	/**
	 * For 9:05 to 10:30 this gives "9|05|10|30|", ending with a pipe.
	 */
	public String toFieldString() {
		String startHourString = "" + startHour;
		
		String startMinuteString;
		// Only values below 10 get a leading zero, so 5 becomes "05" while 30 stays "30".
		if(startMinute < 10) { startMinuteString = "0" + startMinute;  }
		else { startMinuteString = "" + startMinute; }
		
		String endHourString = "" + endHour;
		
		String endMinuteString;
		if(endMinute < 10) { endMinuteString = "0" + endMinute;  }
		else { endMinuteString = "" + endMinute; }
		
		return startHourString + '|' + startMinuteString + '|' + endHourString + '|' + endMinuteString + '|';		
	}
	
	public int getStartHour() {
		return startHour;
	}
	
	public int getStartMinute() {
		return startMinute;
	}
	
	public int getEndHour() {
		return endHour;
	}
	
	public int describeContents() {
		return 0;
	}
	
	public int getEndMinute() {
		return endMinute;
	}
	
	/**
	 * All four fields must match; two default times are equal.
	 */
	public boolean equals(Object o) {
		if(o instanceof CourseTime) {
			return (startHour == ((CourseTime) o).getStartHour() &&
					startMinute == ((CourseTime) o).getStartMinute() &&
					endHour == ((CourseTime) o).getEndHour() &&
					endMinute == ((CourseTime) o).getEndMinute()
					);
		}
		return false;
	}
	
	/**
	 * The same 9:05 to 10:30 values render here as "9:05 - 10:30".
	 */
	public String toString() {
		String startHourString = "" + startHour;
		
		String startMinuteString;
		if(startMinute < 10) { startMinuteString = "0" + startMinute;  }
		else { startMinuteString = "" + startMinute; }
		
		String endHourString = "" + endHour;
		
		String endMinuteString;
		if(endMinute < 10) { endMinuteString = "0" + endMinute;  }
		else { endMinuteString = "" + endMinute; }
		
		return startHourString + ':' + startMinuteString + " - " + endHourString + ':' + endMinuteString;		
	}
	
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(startHour);
		p.writeInt(startMinute);
		p.writeInt(endHour);
		p.writeInt(endMinute);
	}

	public static final Parcelable.Creator CREATOR = new CourseTimeCreator();
}
