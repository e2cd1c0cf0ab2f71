package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class Test extends Task implements Parcelable, Serializable {

	public Test() {
		super();
	}

	/**
	 * this() sets the defaults, including a fresh stamp. Stamp, alarm and dueMillis are not in
	 * this parcel layout, so they keep their constructor values.
	 */
	public Test(Parcel p) {
		this();
		readFromParcel(p);
	}

	private void readFromParcel(Parcel p) {
		String[] strArray = new String[4];
		p.readStringArray(strArray);

		setTitle(strArray[0]);
		setDescription(strArray[1]);
		// setDueTime may reshape the string, as it does for any caller.
		setDueDate(strArray[2]);
		setDueTime(strArray[3]);
		setCompleted(p.readByte() == 1);
		setReminderDays(p.readInt());
		// Fills the existing two-element reminder time array, so exactly two ints must have been
		// written.
		p.readIntArray(getReminderTime());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Stamp, alarm and dueMillis are not compared.
	 */
	public boolean equals(Object o) {
		if(o instanceof Test) {
			return (getTitle().equals(((Test) o).getTitle()) &&
					getDescription().equals(((Test) o).getDescription()) &&
					getDueDate().equals(((Test) o).getDueDate()) &&
					getDueTime().equals(((Test) o).getDueTime()) &&	
					isCompleted() == (((Test) o).isCompleted()) &&
					getReminderDays() == (((Test) o).getReminderDays()) &&
					Arrays.equals(getReminderTime(), ((Test) o).getReminderTime()) 
					);
		}
		return false;
	}

	public String toString() {
		return "|" + getTitle() + "|" + getDescription() + "|" + getDueDate() + "|" + 
				getDueTime() + "|" + getDueMillis() + "|" + isCompleted() + "|" + isAlarmActive() + "|" + 
				getReminderDays() + "|" + getReminderTime()[0] + "|" + getReminderTime()[1] + "|" + getStamp() +  "|";
	}

	/**
	 * Test uses its own layout rather than Task's: four strings, the completed byte, the reminder
	 * days, then the reminder time. readFromParcel must read in the same order.
	 */
	public void writeToParcel(Parcel p, int flags) {
		p.writeStringArray(new String[] { getTitle(), getDescription(), getDueDate(), getDueTime() });
		p.writeByte((byte) (isCompleted() ? 1 : 0));
		p.writeInt(getReminderDays());
		p.writeIntArray(getReminderTime());
	}

	public static final Parcelable.Creator CREATOR = new TestCreator(); 
}
