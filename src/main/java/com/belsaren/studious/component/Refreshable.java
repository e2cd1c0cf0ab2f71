/*
 * One-method callback; LoadCoursesTask calls refresh on the activity after courses load.
 */
package com.belsaren.studious.component;

public interface Refreshable {

	void refresh();
}
