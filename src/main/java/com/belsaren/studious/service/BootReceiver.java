/*
 * On any broadcast it receives, schedules BootService to start 2 × 60 × 1000 ms (two minutes)
 * later through an RTC_WAKEUP alarm, which can wake the device.
 */
package com.belsaren.studious.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, BootService.class);
		PendingIntent sender
			= PendingIntent.getService(context, 0, i, 0);
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 2 * 60 * 1000,
				sender);
	}

}
