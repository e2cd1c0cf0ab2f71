/*
 * Models a dated task with title, description, completion, reminder settings, an alarm flag and a
 * clock-based stamp, and orders tasks by due time. The due time in milliseconds is parsed from the
 * date and time strings on first need and cached in dueMillis, which comparison, getTimeUntilDue
 * and isAlarmActive all rely on. The parcel holds every field, including the cached millis, in
 * writeToParcel's order, which the Parcel constructor reads back.
 */
package com.belsaren.studious.component.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Scanner;

public class Task implements Parcelable, Comparable {
	private String title;
	private String description;
	private String dueDate;
	private String dueTime;
	private boolean completed;
	private int reminderDays;
	/**
	 * Task(Parcel) does not run the no-argument constructor, so this initializer supplies the
	 * two-element array that readIntArray fills; a written array of any other length makes Parcel
	 * throw.
	 */
	private int[] reminderTime = new int[2];
	private int stamp;
	private boolean alarm;
	private long dueMillis;

	public Task() {
		title = "";
		description = "";
		dueDate = "";
		dueTime = "";
		completed = false;
		reminderDays = 1;
		reminderTime = new int[2];
		// Only reminderTime[0] gets a starting value; reminderTime[1] stays 0.
		reminderTime[0] = 0x10;
		stamp = generateStamp();
		alarm = false;
		dueMillis = 0;
	}

	public Task(Parcel p) {
		title = p.readString();
		description = p.readString();
		dueDate = p.readString();
		dueTime = p.readString();
		dueMillis = p.readLong();
		// Booleans travel as single bytes; only 1 reads back as true.
		completed = (p.readByte() == 1);
		alarm = (p.readByte() == 1);
		reminderDays = p.readInt(); 
		p.readIntArray(reminderTime);
		stamp = p.readInt();	
	}

	public int compareByDueDate(Task t) {
		if(this.getDueMillis() < t.getDueMillis()) {
			return -1;
		} else if(this.getDueMillis() > t.getDueMillis()){
			return 1;
		} else {
			return 0;
		}
	}		
	
	public void setReminderDays(int p) {
		reminderDays = p;
	}

	public void setDueMillis(long m) {
		dueMillis = m;
	}
	
	public void setCompleted(boolean c) {
		completed = c;
	}

	public void setReminderTime(int[] s) {
		reminderTime = s;
	}

	public int generateStamp() {
		// Same digit slice as Course's key: a nine-digit int that changes once per second.
		return Integer.parseInt(String.valueOf(System.currentTimeMillis()).subSequence(1, 10).toString());
	}

	public void setTitle(String t) {
		title = t;
	}

	public void setAlarm(boolean a) {
		alarm = a;
	}

	public void setStamp(int stamp) {
		this.stamp = stamp;
	}

	public long getDueMillis() {
		// Parsing runs only while dueMillis is 0; setDueDate and setDueTime leave a cached value
		// in place until setDueMillis(0) is called.
		if(dueMillis == 0) {
			// dueDate is month-day-year, dueTime is hour:minute followed by an am/pm marker
			Scanner sc = new Scanner(dueDate);
			sc.useDelimiter("-");
			int thisMonth = sc.nextInt();
			int thisDay = sc.nextInt();
			int thisYear = sc.nextInt();
			sc.close();
			sc = new Scanner(dueTime);
			sc.useDelimiter("[: ]");
			int thisHour = sc.nextInt();
			String temp = sc.next();
			// For "3:30p" the tokens are 3 and "30p": minutes come from the first two characters
			// and charAt(2) is the marker.
			int thisMinute = Integer.parseInt(temp.substring(0, 2));

			// Only a lowercase 'p' adds 12, so 3 pm becomes 15 and 12 pm stays 12; any other
			// letter counts as morning, where 12 becomes 0.
			if(temp.charAt(2) == 'p'){
				if(thisHour != 12) thisHour += 12;
			} else {
				if(thisHour == 12) thisHour = 0;
			}
			sc.close();
			// GregorianCalendar months are zero-based, hence thisMonth - 1; seconds are zero.
			GregorianCalendar dueDateCalendar = new GregorianCalendar(thisYear, thisMonth - 1, thisDay, thisHour, thisMinute);
			dueMillis = dueDateCalendar.getTimeInMillis();
		}
		return dueMillis;
	}

	public void setDescription(String d) {
		description = d;
	}

	public int compareTo(Object obj) {
		return compareByDueDate((Task) obj);
	}

	public long getTimeUntilDue() {
		GregorianCalendar today = (GregorianCalendar) Calendar.getInstance();
		// Rebuilt down to the minute so seconds and milliseconds are zero, matching the minute
		// resolution of the due time.
		GregorianCalendar now = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE));
		if(dueMillis == 0) return getDueMillis() - now.getTimeInMillis();
		else return dueMillis - now.getTimeInMillis();
	}

	public void setDueDate(String d) {
		dueDate = d;
	}

	public int describeContents() {
		return 0;
	}

	public int getStamp() {
		return stamp;
	}

	public void setDueTime(String t) {
		// Six characters or fewer are stored as given; longer input loses every space and its last
		// character, so "3:30 pm" becomes "3:30p" and "12:00 am" becomes "12:00a".
		if(t.length() <= 6) dueTime = t;
		else {
			t = t.replace(" ", "");
			dueTime = t.substring(0, t.length() - 1);
		} 	
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getDueTime() {
		return dueTime;
	}

	public boolean isCompleted() {		
		return completed;
	}

	public int getReminderDays() {
		return reminderDays;
	}

	public int[] getReminderTime() {
		return reminderTime;
	}
	
	public boolean isAlarmActive() {
		// Once the due time is reached or passed this returns false whatever alarm holds.
		if(getTimeUntilDue() > 0) {
			return alarm;
		} else return false;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeString(title);
		p.writeString(description);
		p.writeString(dueDate);
		p.writeString(dueTime);
		p.writeLong(dueMillis);
		p.writeByte((byte) (completed ? 1 : 0)); 
		p.writeByte((byte) (alarm ? 1 : 0));		
		p.writeInt(reminderDays);
		p.writeIntArray(reminderTime);
		p.writeInt(stamp);
	}

	public static final Parcelable.Creator CREATOR = new TaskCreator();

}
