/*
 * Rebuilds Assignment objects through the Parcel constructor and makes Assignment-typed arrays,
 * with the untyped Creator methods delegating to the typed ones.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class AssignmentCreator implements Parcelable.Creator {
	public Assignment create(Parcel p) {
		return new Assignment(p);
	}
	public Assignment[] createArray(int x) {
		return new Assignment[x];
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
