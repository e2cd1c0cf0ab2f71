/*
 * Callback with one method for an updated item and one for a cancelled edit.
 */
package com.belsaren.studious.calendar;

public interface ListCallback {
	public void onUpdate(Object item);
	public void onCancel();
}
