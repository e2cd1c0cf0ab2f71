/*
 * Holds a course task: a title, a description and two DateTime values for the due time and the
 * reminder. The four values travel through a Parcel in a fixed order and through toString as
 * arrow-separated text that DataParser reads back, and tasks sort by due time. showNotification
 * posts a reminder that opens ViewTaskNotification, with a large icon built from the course's icon
 * and color. A reminder whose year is 1 counts as no reminder.
 */
package com.belsaren.studious.component;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.ViewTaskNotification;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Task implements Parcelable, Comparable {
	
	private String title, description;
	private DateTime dueDate, reminder;
	
	public Task() {
		this.title = "";
		this.description = "";
		this.dueDate = new DateTime();
		this.reminder = new DateTime();
	}
	
	@SuppressWarnings("unused")
	public final static Parcelable.Creator CREATOR = new TaskCreator();
	
	/**
	 * Reads in the order writeToParcel writes: two strings, then the due and reminder millis.
	 */
	protected Task(Parcel in) { 
		this.title = in.readString(); 
		this.description = in.readString(); 
		this.dueDate = new DateTime(in.readLong()); 
		this.reminder = new DateTime(in.readLong());
	}

	public int compareByDue(Task task) {
		// Compares explicitly rather than subtracting, since a long difference cast to int could
		// overflow; the result is -1, 0 or 1.
		return (dueDate.getMillis() < task.getDueMillis() ? -1 : dueDate.getMillis() > task.getDueMillis() ? 1 : 0);
	}
	
	public void setDueTime(int hour, int minute) {
		this.dueDate.setHourMinute(hour, minute);
	}
	
	public void setDueDate(int year, int month, int day) {
		this.dueDate.setDate(year, month, day);
	}
	
	/**
	 * The month goes straight to GregorianCalendar, so it is zero-based. Subtracting through
	 * DAY_OF_YEAR rolls over month and year ends, so 3 days before day 2 of a month lands in the
	 * previous month.
	 */
	public void setReminderDaysBefore(int daysBefore, int year, int month, int day) {
		GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
		gc.set(year, month, day);
		gc.add(Calendar.DAY_OF_YEAR, -daysBefore);
		this.reminder.setDate(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH)); 
	}														 
     
	public void setDueMillis(long millis) {
		this.dueDate.setMillis(millis);
	}

	public void showNotification(Context context, Info info) {
		if ( this.isOverdue() ) return;
		Intent resultIntent = new Intent(context, ViewTaskNotification.class);
    	resultIntent.putExtra("ViewTaskNotification.Task", this);
    	resultIntent.putExtra("ViewTaskNotification.Info", info);
    	// getNotificationId advances a counter on every call, so the id is read once and used as
    	// both the PendingIntent request code and the notification id.
    	final int notificationId = this.getNotificationId();
    	// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this code so that the new
    	// extras are delivered.
    	final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    	final Resources res = context.getResources();
    	final int largeIconWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
    	final int largeIconHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
    	final Bitmap b = createLargeIcon(res, largeIconWidth, largeIconHeight, info);
    	final NotificationCompat.Builder mBuilder =
    	        new NotificationCompat.Builder(context)
    	        .setContentIntent(resultPendingIntent)
    	        .setSmallIcon(R.drawable.ic_stat_reminder)
    	        .setLargeIcon(b)
    	        .setAutoCancel(true)
    	        .setContentTitle(this.getTitle() + " (" + info.getName() + ")")
    	        .setContentText("is due " + this.getDueDateText() + " at " + this.getDueTimeText())
    	        .setLights(Color.BLUE, 300, 5000)
    	        .setVibrate(new long[] { 200, 200, 200, 200 });
    	final NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	mNotifyMgr.notify(notificationId, mBuilder.build());
	}

	// Draws the course icon centered on a square filled with the course color
	private Bitmap createLargeIcon(final Resources res, int width, int height, Info info) {
		Bitmap raw = BitmapFactory.decodeResource(res, info.getIconRes());
		Bitmap result = Bitmap.createBitmap(width, height, raw.getConfig());
		Canvas canvas = new Canvas(result);
		canvas.drawColor(res.getColor(info.getColorRes()));
		// The offsets use integer division; an icon larger than the target gets negative offsets
		// and is cropped at the edges.
		canvas.drawBitmap(raw, (width - raw.getWidth()) / 2, (height - raw.getHeight()) / 2, null);
		return result;
	}

	public void setDueDate(DateTime dueDate) {
		this.dueDate = dueDate;
	}

	public void setReminderTime(int hour, int minute) {
		this.reminder.setHourMinute(hour, minute);
	}

	public void setReminderDate(int year, int month, int day) {
		this.reminder.setDate(year, month, day);
	}

	public void setReminderMillis(long millis) {
		this.reminder.setMillis(millis);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isOverdue() {
		// A due time equal to the current millisecond still counts as not overdue.
		return (GregorianCalendar.getInstance().getTimeInMillis() > dueDate.getMillis()) ? true : false;
	}

	public int getNotificationId() {
		return AdHelper.incrementCounter();
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public int compareTo(Object o) {
		return compareByDue((Task) o);
	}

	public int getDueField(int field) {
		return dueDate.getPart(field);
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getDescription() {
		return description;
	}
	
	public long getDueMillis() {
		return dueDate.getMillis();
	}

	public int getDueHour() {
		return dueDate.getPart(3);
	}

	public int getDueMinute() {
		return dueDate.getPart(4);
	}

	public String getDueDayName() {
		return dueDate.getDayText();
	}

	public String getDueDateText() {
		return dueDate.getRelativeLabel();
	}

	public String getDueLongText() {
		return dueDate.getLongDate();
	}
	
	public String getDueTimeText() {
		return dueDate.getTimeText();
	}
	
	public long getReminderMillis() {
		return reminder.getMillis();
	}

	public int getReminderHour() {
		return reminder.getPart(3);
	}

	public int getReminderMinute() {
		return reminder.getPart(4);
	}

	public String getReminderTimeText() {
		return reminder.getTimeText();
	}

	public void clearReminder() {
		this.reminder.setDate(1, 0, 0);
	}
	
	/**
	 * clearReminder sets the date to year 1, and this test treats part 0 equal to 1 as no
	 * reminder; scheduleTaskAlarm skips scheduling in that case, so both sides must keep the same
	 * marker.
	 */
	public boolean hasReminder() {
		return this.reminder.getPart(0) != 1;
	}

	@Override
	public String toString() {
		SerialBuilder builder = new SerialBuilder();
		// The field order must match DataParser.parseTasks: title, description, due millis,
		// reminder millis. Each field is followed by a right arrow, so a title or description
		// containing that arrow would split into extra fields.
		builder.appendArrowed(true, title, description, dueDate.getMillis(), reminder.getMillis());
		return builder.build();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Write order must match the Parcel constructor.
		parcel.writeString(title);
		parcel.writeString(description);
		parcel.writeLong(dueDate.getMillis());
		parcel.writeLong(reminder.getMillis());
	}
	
}
