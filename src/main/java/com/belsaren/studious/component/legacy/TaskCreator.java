/*
 * Rebuilds Task objects through the Parcel constructor and allocates Task-typed arrays for the
 * Creator contract.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class TaskCreator implements Parcelable.Creator {
	public Task create(Parcel p) {
		return new Task(p);
	}

	public Task[] createArray(int x) {
		return new Task[x];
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
