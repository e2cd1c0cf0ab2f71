/*
 * Click handler that opens the problems dialog of the AddHomeworkFragment it was built with.
 */
package com.belsaren.studious.calendar;

import android.view.View;

/**
 * Forwards clicks to the host fragment.
 */
class HostClickListener implements View.OnClickListener {
	final AddHomeworkFragment host;
	HostClickListener(AddHomeworkFragment host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		host.showProblemsDialog();
	}
	
}
