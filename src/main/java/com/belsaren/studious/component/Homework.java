package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps up a homework item, a Task with an additional description.
 */
public class Homework extends Task implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HomeworkCreator();
    /**
     * Extra text alongside the Task description; non-null after default construction.
     */
    private String description2;

    /**
     * Default initialize to empty fields
     */
    public Homework() {
        description2 = "";
    }

    /**
     * Reconstructs this object from a parcel
     *
     * @param in the package parcel containing the homework
     */
    protected Homework(Parcel in) {
        // Task fields are read first because writeToParcel writes them before description2.
        super(in);
        description2 = in.readString();
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        // description2 sits between the description and the due time in the output.
        builder.appendArrowed(true, getTitle(), getDescription(),
                description2, getDueMillis(), getCompletionMillis());

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Task part must be written first, to match Homework(Parcel).
        super.writeToParcel(parcel, i);
        parcel.writeString(description2);
    }
}
