package com.belsaren.studious.ui;

/**
 * Receives the points of a drag across ProblemsGridView, then the end of the gesture.
 */
public interface GridTouchListener {

	void onPointAdded(float x, float y);

	void onGestureEnd();
}
