/*
 * On each start command, posts a BootSyncRunnable, built around this service, to a handler on the
 * thread that created the service.
 */
package com.belsaren.studious.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class BootService extends Service {
	private Handler handler = new Handler();
	private Runnable bootSyncRunnable = new BootSyncRunnable(this);
	
	Context context;

	@Override
	public IBinder onBind(Intent intent) { return null; }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// As in NotificationService, context is set before the posted runnable runs.
		handler.post(bootSyncRunnable);
		context = this;
		// With START_NOT_STICKY, the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}
}
