/*
 * Rebuilds Course objects through the Parcel constructor and allocates Course-typed arrays,
 * forwarding the untyped Creator calls to them.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class CourseCreator implements Parcelable.Creator {
	public Course create(Parcel p) {
		return new Course(p);
	}
	public Course[] createArray(int x) {
		return new Course[x];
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
