package com.belsaren.studious.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class NotificationService extends Service {
	private Handler handler = new Handler();
	
	Context context;

	@Override
	public IBinder onBind(Intent intent) { return null; }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The post runs after this method returns on the main thread, so context below is already
		// set when the runnable reads it. Each start posts its own runnable with its own intent.
		handler.post(new NotificationRunnable(this, intent));
		context = this;
		return START_NOT_STICKY;
	}
}
