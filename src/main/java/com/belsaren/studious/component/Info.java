package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsaren.studious.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Info represents a course's parameters such as name, phone state, times,
 * icon and color
 */
public class Info implements Parcelable {
    /**
     * Stored as indexes into CourseResources, not as resource ids.
     */
    private static final int 
            defaultIconIndex = CourseResources.indexOfIcon
                    (R.drawable.ic_course_physics),
            defaultColorIndex = CourseResources.indexOfColor(R.color.course_blue);

    public static final Parcelable.Creator CREATOR = new InfoCreator();
    private List times;
    private String name;

    /**
     * Stores an index into the array in CourseResources for
     * a course icon
     */
    private int iconIndex;

    /**
     * Stores an index into the array in CourseResources for
     * a course color
     */
    private int colorIndex;

    /**
     * Stores the phone state during class: 0 silent, 1 vibrate, 2 airplane mode, 3 unchanged
     */
    private int phoneState;

    /**
     * Default initialize with an empty times list
     */
    public Info() {
        name = "";
        // Defaults to 3, leaving the phone unchanged, until setPhoneState is called.
        phoneState = 3;

        iconIndex = defaultIconIndex;
        colorIndex = defaultColorIndex;

        times = new ArrayList(5);
    }

    /**
     * Constructs a new Info object from a parcel
     *
     * @param in the parcel to construct from
     */
    protected Info(Parcel in) {
        name = in.readString();
        phoneState = in.readInt();

        // The parcel carries resource ids, written by getIconRes and getColorRes. The setters turn
        // them back into indexes.
        setIconRes(in.readInt());
        setColorRes(in.readInt());

        times = new ArrayList(5);
        // The read order must match writeToParcel: name, phoneState, icon, color, times.
        in.readTypedList(times, CourseTime.CREATOR);
    }

    /**
     * Removes the last time, keeping at least one
     */
    public void removeLastTime() {
        // Never removes the only remaining time; an empty list is left as it is.
        if (times.size() > 1)
            times.remove(times.size() - 1);
    }

    /**
     * @param phoneState the phone state during this course
     */
    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }

    /**
     * Name of this course
     *
     * @return the name of this Info object
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set this object
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param iconRes resource id for the icon of this course
     */
    public void setIconRes(int iconRes) {
        // Takes a resource id, not an index; only the index is kept.
        this.iconIndex = CourseResources.indexOfIcon(iconRes);
    }

    /**
     * @return the list of CourseTime objects, each representing a time
     *         range for when this course is held
     */
    public List<CourseTime> getTimes() {
        // Returns the live list, so changes made through it change this Info.
        return times;
    }

    /**
     * @param times the time information to set this object
     */
    public void setTimes(List times) {
        this.times = times;
    }

    /**
     * @param colorRes resource id for the color of this course
     */
    public void setColorRes(int colorRes) {
        // Takes a resource id, not an index; only the index is kept.
        this.colorIndex = CourseResources.indexOfColor(colorRes);
    }

    /**
     * @return the phone state during this course
     */
    public int getPhoneState() {
        return phoneState;
    }

    /**
     * Gets a resource id representing a course icon for a course
     *
     * @return the resource id for this course's icon
     */
    public int getIconRes() {
        // Converts the stored index back to a resource id.
        return CourseResources.iconAt(this.iconIndex);
    }

    /**
     * Gets a resource id representing a course color
     *
     * @return the resource id for this course's color
     */
    public int getColorRes() {
        return CourseResources.colorAt(this.colorIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        // Icon and color appear here as resource ids, not indexes.
        builder.appendArrowed(true, name, phoneState, getIconRes(), getColorRes());
        builder.appendEnclosed(times.toArray());

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(phoneState);

        // Resource ids are written, not the stored indexes. Info(Parcel) converts them back.
        parcel.writeInt(getIconRes());
        parcel.writeInt(getColorRes());

        parcel.writeTypedList(times);
    }
}
