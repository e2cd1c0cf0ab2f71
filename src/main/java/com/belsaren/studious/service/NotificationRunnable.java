package com.belsaren.studious.service;

import android.os.Bundle;

import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Task;

class NotificationRunnable implements Runnable {
	final NotificationService service;
	
	NotificationRunnable(NotificationService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		Bundle extras = service.startIntent.getExtras();
		Task task = extras.getParcelable("Notification.Homework");
		Info info = extras.getParcelable("Notification.Info");
		// The start intent must carry both parcelable extras; task is used here with no null
		// check.
		task.showNotification(service.context, info);
		service.stopSelf();
	}
}
