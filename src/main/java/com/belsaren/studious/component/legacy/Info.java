/*
 * Keeps a course's schedule and display settings: an array of schedules, a phone state code, a
 * theme name and a color value. A new Info starts with five empty schedules, phone state 3, theme
 * "default" and the color from R.color.course_blue. The active schedule count is derived lazily
 * from which schedules have days set and cached in a field that is not parceled.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsaren.studious.R;

import java.io.Serializable;
import java.util.Arrays;

public class Info implements Parcelable, Serializable {
	private String theme;
	private CourseSchedule[] schedules;
	private int phoneState;
	private int color;
	private int activeScheduleCount;
	public Info() {
		// Five schedules are created, indexes 0 to 4. getActiveScheduleCount relies on this length.
		schedules = new CourseSchedule[5];
		for(int i = 0; i < 5; i++) {
			schedules[i] = new CourseSchedule();
		}
		phoneState = 3;
		theme = "default";
		color = R.color.course_blue;
		activeScheduleCount = 0;
	}

	/**
	 * activeScheduleCount is not parceled, so it starts at 0 and is recomputed on first use. A null
	 * array leaves schedules null.
	 */
	public Info(Parcel p) {
		Parcelable[] parcelables = p.readParcelableArray(CourseSchedule.class.getClassLoader());
		if(parcelables != null) {
			schedules = new CourseSchedule[parcelables.length];
			for(int i = 0; i < parcelables.length; i++) {
				schedules[i] = (CourseSchedule) parcelables[i];
			}
		}
		phoneState = p.readInt();
		theme = p.readString();
		color = p.readInt();
	}

	public int getActiveScheduleCount() {
		// The result is at least 1, so after the first call the cached count never changes, even
		// if schedules are edited later.
		if(activeScheduleCount == 0) {
			activeScheduleCount = 5;
			// Schedule 0 always counts and each of schedules 1 to 4 counts only when it has a day
			// set; with days only on 0, 1 and 3 the result is 5 - 2 = 3.
			for(int i = 4; i >= 1; i--) {
				if(schedules[i].getActiveDays().equals("")) activeScheduleCount--;
			}
		}
		return activeScheduleCount;
	}
	
	public void setPhoneState(int phoneState) {
		this.phoneState = phoneState;
	}

	public void setTheme(String t) {
		theme = t;
	}

	public int getPhoneState() {
		return phoneState;
	}

	public void setColor(int c) {
		this.color = c;
	}

	public String getTheme() {
		return theme;
	}

	public CourseSchedule[] getSchedules() {
		return schedules;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		return "|" + phoneState + "|" + Arrays.toString(schedules) + "|" + theme + "|" + color;
	}

	public void writeToParcel(Parcel p, int flags) {
		// The order is schedules, phoneState, theme, color, matching the Parcel constructor.
		p.writeParcelableArray(schedules, 0);
		p.writeInt(phoneState);
		p.writeString(theme);
		p.writeInt(color);
	}

	public static final Parcelable.Creator CREATOR = new InfoCreator();
}
