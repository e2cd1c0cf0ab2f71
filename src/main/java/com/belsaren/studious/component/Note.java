package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps up a note item with a single title and content. Notes do not have
 * time information associated with them
 */
public class Note implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NoteCreator();
    private String title;
    private String content;

    /**
     * Default initialize to 0-length fields
     */
    public Note() {
        // Both fields start non-null.
        title = new String();
        content = new String();
    }

    /**
     * Reconstructs this object from a parcel
     *
     * @param in the package parcel containing the note
     */
    protected Note(Parcel in) {
        // The read order must match writeToParcel: title, then content.
        title = in.readString();
        content = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        builder.appendArrowed(true, title, content);

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match Note(Parcel).
        parcel.writeString(title);
        parcel.writeString(content);
    }
}
