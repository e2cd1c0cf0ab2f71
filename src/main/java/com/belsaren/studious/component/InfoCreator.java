/*
 * Android Parcelable creator for Info: createFromParcel delegates via readInfo to Info's Parcel
 * constructor, and newArray returns a null-filled array of that size.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class InfoCreator implements Parcelable.Creator<Info> {

	public Info readInfo(Parcel parcel) {
		return new Info(parcel);
	}

	@Override
	public Info createFromParcel(Parcel parcel) {
		return readInfo(parcel);
	}

	public Info[] newInfoArray(int size) {
		return new Info[size];
	}

	@Override
	public Info[] newArray(int size) {
		return newInfoArray(size);
	}
}
