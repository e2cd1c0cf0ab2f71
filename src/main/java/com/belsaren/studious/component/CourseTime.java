package com.belsaren.studious.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * CourseTime stores the times and days when a course is held and can
 * calculate the next occurrence of the course time
 */
public class CourseTime implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CourseTimeCreator();
    /**
     * Indexed from Sunday (0) to Saturday (6), true where the course is held. The length must stay
     * 7 for parcelling.
     */
    private boolean days[] = new boolean[7];
    /**
     * Milliseconds from the start of the day; 0 until a time is set.
     */
    private long startMillis;
    private long endMillis;

    /* Some cached values:
     *
     * startLabel (e.g. 10:30a): the label for when the time starts on a
     *                           12-hour scale
     * endLabel: same as above for when the time ends
     * daysLabel (e.g. mt): lowercase, single-letter format for the days this
     *                      time represents
     */
    private String startLabel;
    /**
     * The cached labels are reset to null by the matching setters and rebuilt on next use.
     */
    private String endLabel;
    private String daysLabel;

    /**
     * Constructs a new CourseTime with no time or days set
     */
    public CourseTime() {
        this.startMillis = 0;
        this.endMillis = 0;
    }

    /**
     * Constructs a new CourseTime object from a parcel
     *
     * @param in the parcel to construct from
     */
    public CourseTime(Parcel in) {
        // The written array must have length 7 to match days, or readBooleanArray throws. The
        // cached labels start null and are rebuilt on first use.
        in.readBooleanArray(days);

        this.startMillis = in.readLong();
        this.endMillis = in.readLong();
    }

    /**
     * Converts the 24 hour time value into 12 hour from (0:00-23:59) to
     * (12:00a-11:59p)
     *
     * @param hour24 a value representing the hour in 24 hours format (0-23)
     * @return the converted value in a 12 hour time system (1-12)
     */
    private int to12Hour(int hour24) {
        // For example, 0 gives 12, 12 gives 12, 13 gives 1 and 23 gives 11.
        return (hour24 > 12) ? hour24 - 12 : ((hour24 == 0) ? 12 : hour24);
    }

    /**
     * Calculates the next occurrence of this time object: the first day
     * after today on which the course is held, or the same day next week if
     * no other day is held
     *
     * The next occurrence does not take in consideration when the course ends
     *
     * @return the date and start time of the next occurrence
     */
    public DateTime nextOccurrence() {
        // Starts from the current date and time in the default time zone.
        GregorianCalendar c =
                (GregorianCalendar)GregorianCalendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 lines it up with the days index.
        int today = c.get(Calendar.DAY_OF_WEEK) - 1; // [0..6]
        // The scan starts tomorrow and stops before reaching today again, so today itself is never
        // picked. For example, if today is Wednesday (3) and only Friday is held, x reaches 5 with
        // i = 2, giving two days later.
        int x = (today + 1) % 7;
        int i = 1;
        boolean next = true;
        while (x != today) {
            if (days[x]) {
                c.add(Calendar.DATE, i);
                next = false;
                break;
            }
            i += 1;
            x = (x + 1) % 7;
        }

        /* No other day is held, so use the same day next week */
        if (next)
            c.add(Calendar.DATE, 7);

        // Calendar.MONTH is zero-based, with January as 0, and is passed on unchanged.
        return new DateTime(c.get(Calendar.YEAR), c.get
                (Calendar.MONTH), c.get(Calendar.DATE), getStartHour(),
                getStartMinute());
    }

    /**
     * Sets the start time
     *
     * @param hour the hour in 24 hour time
     * @param minute the minute
     */
    public void setStartTime(int hour, int minute) {
        setStartMillis(TimeUtils.hoursToMillis(hour)
                    + TimeUtils.minutesToMillis(minute));
    }

    /**
     * Sets the end time
     *
     * @param hour the hour in 24 hour time
     * @param minute the minute
     */
    public void setEndTime(int hour, int minute) {
        setEndMillis(TimeUtils.hoursToMillis(hour)
                    + TimeUtils.minutesToMillis(minute));
    }

    /**
     * Sets the days for this course
     *
     * @param days the days to set, where (true = held), index starts at
     *             Sunday
     */
    public void setDays(boolean days[]) {
        // Clearing the cache makes getDaysLabel rebuild it. The array is stored, not copied, so
        // later writes to it do not clear the label.
        this.daysLabel = null;
        this.days = days;
    }

    /**
     * Updates this object with a start time in milliseconds
     *
     * @param milliseconds the number of ms from the start of the day to the
     *                     start time
     */
    public void setStartMillis(long milliseconds) {
        // Clears the cached start label so getStartLabel rebuilds it.
        this.startLabel = null;
        this.startMillis = milliseconds;
    }

    /**
     * Updates this object with an end time in milliseconds
     *
     * @param milliseconds the number of ms from the start of the day to the
     *                     end time
     */
    public void setEndMillis(long milliseconds) {
        // Clears the cached end label so getEndLabel rebuilds it.
        this.endLabel = null;
        this.endMillis = milliseconds;
    }

    /**
     * @return the hour of this CourseTime on a 24 hour scale
     *         representing when this time starts
     */
    public int getStartHour() {
        return TimeUtils.getHours(startMillis);
    }

    /**
     * @return the minute of this CourseTime representing when this
     *         time starts
     */
    public int getStartMinute() {
        return TimeUtils.getMinutes(startMillis);
    }

    /**
     * @return the hour of this CourseTime on a 24 hour scale
     *         representing when this time ends
     */
    public int getEndHour() {
        return TimeUtils.getHours(endMillis);
    }

    /**
     * @return the minute of this CourseTime representing when this
     *         time ends
     */
    public int getEndMinute() {
        return TimeUtils.getMinutes(endMillis);
    }

    /**
     * @return the label of this CourseTime corresponding to its start time
     *         (e.g. 10:30a)
     */
    public String getStartLabel() {
        if (startLabel == null) {
            // A capacity of 6 fits the longest label, such as 12:30p.
            StringBuilder builder = new StringBuilder(6);

            int hour24 = getStartHour();
            int minute = getStartMinute();

            builder.append(to12Hour(hour24))
                    .append(':');

            // For example, 9:05 rather than 9:5.
            if (minute < 10)
                builder.append(0); // Pad the minute to two digits
            builder.append(minute);

            // Hours 12 to 23 get p. For example, 12:00 gives 12:00p and 0:15 gives 12:15a.
            if (hour24 >= 12)
                builder.append('p');
            else
                builder.append('a');

            startLabel = builder.toString();
        }

        return startLabel;
    }

    /**
     * @return the label of this CourseTime corresponding to its end time
     *         (e.g. 10:30a)
     */
    public String getEndLabel() {
        if (endLabel == null) {
            StringBuilder builder = new StringBuilder(6);

            int hour24 = getEndHour();
            int minute = getEndMinute();

            builder.append(to12Hour(hour24))
                    .append(':');

            // For example, 9:05 rather than 9:5.
            if (minute < 10)
                builder.append(0); // Pad the minute to two digits
            builder.append(minute);

            if (hour24 >= 12)
                builder.append('p');
            else
                builder.append('a');

            endLabel = builder.toString();
        }

        return endLabel;
    }

    /**
     * @return the range of time this object represents, a string from
     *         start time to end time (e.g. 10:30a - 12:30p)
     */
    public String getTimeRange() {
        return new StringBuilder(getStartLabel())
                .append(" - ")
                .append(getEndLabel())
                .toString();
    }

    /**
     * @return lower-case letters representing the days this time
     *         represents, or "none". Ex: Sunday = 's', Saturday = "sa"
     */
    public String getDaysLabel() {
        if (daysLabel == null) {
            StringBuilder daysLabel = new StringBuilder(8);
            // Letters always come in week order, whatever order the days were set in.
            if (days[0]) daysLabel.append('s'); // Sunday
            if (days[1]) daysLabel.append('m'); // Monday
            if (days[2]) daysLabel.append('t'); // Tuesday
            if (days[3]) daysLabel.append('w'); // Wednesday
            if (days[4]) daysLabel.append('r'); // Thursday
            if (days[5]) daysLabel.append('f'); // Friday
            // Saturday uses "sa" so it is told apart from Sunday. For example, Sunday and Saturday
            // together give "ssa".
            if (days[6]) daysLabel.append("sa"); // Saturday

            // With no days held the label is "none" rather than empty.
            if (daysLabel.length() == 0)
                this.daysLabel = "none";
            else
                this.daysLabel = daysLabel.toString();
        }

        return this.daysLabel;
    }

    /**
     * @return the days array this time represents
     */
    public boolean[] getDays() {
        // Returns the stored array, and writes to it do not clear a cached daysLabel.
        return days;
    }

    /**
     * @return the number of milliseconds from the start of the day to when
     *         the course starts
     */
    public long getStartMillis() {
        return startMillis;
    }

    /**
     * @return the number of milliseconds from the start of the day to when
     *         the course ends
     */
    public long getEndMillis() {
        return endMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        SerialBuilder builder = new SerialBuilder();
        builder.appendBooleans(days);
        builder.appendArrowed(true, startMillis, endMillis);

        return builder.build();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match CourseTime(Parcel). The cached labels are not written.
        parcel.writeBooleanArray(days);
        parcel.writeLong(startMillis);
        parcel.writeLong(endMillis);
    }
}
