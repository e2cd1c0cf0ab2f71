package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps up a homework item, a Task with the problems to do.
 */
public class Homework extends Task implements Parcelable {
    public static final Parcelable.Creator CREATOR = new HomeworkCreator();
    /**
     * The problem numbers as the problems dialog writes them, such as "1, 3-6"; non-null after
     * default construction.
     */
    private String problems;

    /**
     * Default initialize to empty fields
     */
    public Homework() {
        problems = "";
    }

    /**
     * Reconstructs this object from a parcel
     *
     * @param in the package parcel containing the homework
     */
    protected Homework(Parcel in) {
        // Task fields are read first because writeToParcel writes them before problems.
        super(in);
        problems = in.readString();
    }

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        // The problems sit between the description and the due time in the output.
        builder.appendArrowed(true, getTitle(), getDescription(),
                problems, getDueMillis(), getReminderMillis());

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Task part must be written first, to match Homework(Parcel).
        super.writeToParcel(parcel, i);
        parcel.writeString(problems);
    }
}
