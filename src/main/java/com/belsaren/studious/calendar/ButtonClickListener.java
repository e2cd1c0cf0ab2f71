/*
 * Opens the add-homework fragment's date picker when the bound view is clicked.
 */
package com.belsaren.studious.calendar;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

	final AddHomeworkFragment target;
	
	ButtonClickListener(AddHomeworkFragment fragment) {
		target = fragment;
	}
	@Override
	public void onClick(View v) {
		target.showDatePicker();
	}

}
