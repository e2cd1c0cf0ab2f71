package com.belsaren.studious.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AlarmService extends Service {
	private Handler handler = new Handler();

	final boolean isTodayEnabled(boolean[] days) {
		GregorianCalendar gc = (GregorianCalendar)
				Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so days needs seven entries with
		// index 0 for Sunday.
		return days[gc.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start posts its own runnable, which reads this start's extras.
		handler.post(new AlarmRunnable(this, intent));
		return START_NOT_STICKY;
	}
}
