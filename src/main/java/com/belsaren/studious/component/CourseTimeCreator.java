/*
 * Parcelable creator for CourseTime that rebuilds an instance through its Parcel constructor and
 * allocates CourseTime arrays, with each interface method delegating to a public named helper.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class CourseTimeCreator implements Parcelable.Creator {
	@Override
	public CourseTime createFromParcel(Parcel parcel) { return createCourseTime(parcel); }

	public CourseTime createCourseTime(Parcel parcel) {
		return new CourseTime(parcel);
	}
	
	@Override 
	public CourseTime[] newArray(int size) { return newCourseTimeArray(size); }

	public CourseTime[] newCourseTimeArray(int size) {
		return new CourseTime[size];
	}

}
