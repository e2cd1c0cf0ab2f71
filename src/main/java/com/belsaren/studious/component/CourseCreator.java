/*
 * Parcelable creator for Course that rebuilds a Course through its Parcel constructor and
 * allocates typed arrays, with each interface method forwarding to a public helper.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class CourseCreator implements Parcelable.Creator {
	@Override
	public Course createFromParcel(Parcel parcel) { return createCourse(parcel); }

	public Course createCourse(Parcel parcel) {
		return new Course(parcel);
	}
	
	@Override 
	public Course[] newArray(int size) { return newCourseArray(size); }

	public Course[] newCourseArray(int size) {
		return new Course[size];
	}

}
