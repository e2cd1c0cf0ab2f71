/*
 * Android Parcelable creator for Homework: createFromParcel delegates via readHomework to
 * Homework's Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class HomeworkCreator implements Parcelable.Creator<Homework> {
			
	public Homework readHomework(Parcel parcel) {
		return new Homework(parcel);
	}

	@Override
	public Homework createFromParcel(Parcel parcel) {
		return readHomework(parcel);
	}

	public Homework[] newHomeworkArray(int size) {
		return new Homework[size];
	}

	@Override
	public Homework[] newArray(int size) {
		return newHomeworkArray(size);
	}
}
