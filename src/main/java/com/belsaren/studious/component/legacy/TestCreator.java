/*
 * Rebuilds Test objects through the Parcel constructor and allocates Test-typed arrays for the
 * Creator contract.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class TestCreator implements Parcelable.Creator {
	public Test create(Parcel p) {
		return new Test(p);
	}

	public Test[] createArray(int x) {
		return new Test[x];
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
