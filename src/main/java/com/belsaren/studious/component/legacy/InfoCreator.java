/*
 * Rebuilds Info objects through the Parcel constructor and allocates Info-typed arrays for the
 * Creator contract.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

class InfoCreator implements Parcelable.Creator {
	public Info create(Parcel p) {
		return new Info(p);
	}  
	public Info[] createArray(int x) {
		return new Info[x];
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
