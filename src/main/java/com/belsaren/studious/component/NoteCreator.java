/*
 * Android Parcelable creator for Note: createFromParcel delegates via readNote to Note's Parcel
 * constructor, and newArray returns a null-filled array of that size.
 */
package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

class NoteCreator implements Parcelable.Creator<Note> {

	public Note readNote(Parcel parcel) {
		return new Note(parcel);
	}

	@Override
	public Note createFromParcel(Parcel parcel) {
		return readNote(parcel);
	}

	public Note[] newNoteArray(int size) {
		return new Note[size];
	}

	@Override
	public Note[] newArray(int size) {
		return newNoteArray(size);
	}
}
