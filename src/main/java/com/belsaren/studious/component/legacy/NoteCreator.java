/*
 * Rebuilds Note objects through the Parcel constructor and allocates Note-typed arrays for the
 * Creator contract.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class NoteCreator implements Parcelable.Creator {
	public Note create(Parcel p){
		return new Note(p);
	}
	public Note[] createArray(int x) {
		return new Note[x];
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
