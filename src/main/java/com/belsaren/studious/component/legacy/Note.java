/*
 * Holds a note's title, body and tag with pinned and archived flags, compares notes on all five
 * fields, and parcels the three strings as one string array followed by the two flags as one
 * boolean array. New notes start pinned and not archived, with empty strings.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Note implements Parcelable, Serializable {
	private String title;
	private String body;	
	private String tag;
	private boolean pinned;
	private boolean archived;

	public Note() {
		title = "";
		body = "";
		tag = "";
		pinned = true;
		archived = false;
	}

	public Note(Parcel p) {
		// Defaults are set first, then every field is overwritten from the parcel.
		this();
		readFromParcel(p);
	}

	private void readFromParcel(Parcel p) {
		// readStringArray and readBooleanArray fill arrays of the caller's size and throw on a
		// length mismatch, so these sizes must stay 3 and 2 to match writeToParcel.
		String[] strArray = new String[3];
		boolean[] booArray = new boolean[2];

		p.readStringArray(strArray);
		title = strArray[0];
		body = strArray[1];
		tag = strArray[2];

		p.readBooleanArray(booArray);
		pinned = booArray[0];
		archived = booArray[1];
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String t) {
		title = t;
	}

	public void setArchived(boolean a) {
		archived = a;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String b) {
		body = b;
	}

	public void setPinned(boolean p) {
		pinned = p;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String t) {
		tag = t;
	}

	public boolean isArchived() {
		return archived;
	}

	public int describeContents() {
		return 0;
	}
	
	public boolean isPinned() {
		return pinned;
	}
	
	public boolean equals(Object o) {
		if(o instanceof Note) {
			return (title.equals(((Note) o).getTitle()) &&
					body.equals(((Note) o).getBody()) &&
					tag.equals(((Note) o).getTag()) &&
					pinned == ((Note) o).isPinned() &&
					archived == ((Note) o).isArchived());
		}
		return false;
	}
	
	public String toString() {
		// The leading char is joined to a String, so the whole expression is string concatenation,
		// e.g. "|a|b|c|true|false|".
		return '|' + title + '|' + body + '|' + tag + '|' + pinned + '|' + archived + '|';
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeStringArray(new String[] { title, body, tag });
		p.writeBooleanArray(new boolean[] { pinned, archived });
	}

	public static final Parcelable.Creator CREATOR = new NoteCreator();
}
