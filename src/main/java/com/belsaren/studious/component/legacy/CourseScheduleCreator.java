/*
 * Rebuilds CourseSchedule objects from a parcel and allocates CourseSchedule-typed arrays, with
 * the untyped Creator methods forwarding to the typed ones.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class CourseScheduleCreator implements Parcelable.Creator {
	public CourseSchedule create(Parcel p) {
		return new CourseSchedule(p);
	}
	public CourseSchedule[] createArray(int x) {
		return new CourseSchedule[x];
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
