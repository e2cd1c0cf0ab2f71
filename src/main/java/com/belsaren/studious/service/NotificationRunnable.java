/*
 * Shows one notification for NotificationService. It takes the parcelled Task (key
 * "Notification.Homework") and the Info from the start intent, lets the task show itself using the
 * service context, then stops the service.
 */
package com.belsaren.studious.service;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Task;

class NotificationRunnable implements Runnable {
	final NotificationService service;
	private final Intent startIntent;
	
	NotificationRunnable(NotificationService service, Intent startIntent) {
		this.service = service;
		this.startIntent = startIntent;
	}
	
	@Override
	public void run() {
		Bundle extras = startIntent.getExtras();
		Task task = extras.getParcelable("Notification.Homework");
		Info info = extras.getParcelable("Notification.Info");
		task.showNotification(service.context, info);
		service.stopSelf();
	}
}
