/*
 * Android Parcelable creator for Task: createFromParcel delegates via readTask to Task's Parcel
 * constructor, and newArray returns a null-filled array of that size.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class TaskCreator implements Parcelable.Creator<Task> {

	public Task readTask(Parcel parcel) {
		return new Task(parcel);
	}

	@Override
	public Task createFromParcel(Parcel parcel) {
		return readTask(parcel);
	}

	public Task[] newTaskArray(int size) {
		return new Task[size];
	}

	@Override
	public Task[] newArray(int size) {
		return newTaskArray(size);
	}
}
