package com.belsaren.studious.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a task's reminder alarm and hands its extras on to NotificationService.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, NotificationService.class);
		service.putExtras(intent);
		context.startService(service);
	}

}
