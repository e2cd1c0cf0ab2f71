/*
 * Rebuilds CourseTime objects by reading four ints through the Parcel constructor and allocates
 * CourseTime-typed arrays.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class CourseTimeCreator implements Parcelable.Creator {
	public CourseTime create(Parcel p) {
		return new CourseTime(p);
	}
	public CourseTime[] createArray(int x) {
		return new CourseTime[x];
	}

	@Override
	public Object createFromParcel(Parcel p) {
		return create(p);
	}

	@Override
	public Object[] newArray(int x) {
		return createArray(x);
	}
}
