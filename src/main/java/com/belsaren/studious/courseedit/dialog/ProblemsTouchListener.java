/*
 * Turns touch points on the problem grid into toggles. Each point is mapped to a cell position and
 * passed to the adapter, and ending a gesture clears the adapter's remembered position so the next
 * gesture can flip the same cell again.
 */
package com.belsaren.studious.courseedit.dialog;

import com.belsaren.studious.ui.GridTouchListener;
import com.belsaren.studious.ui.ProblemsGridView;

class ProblemsTouchListener implements GridTouchListener {

	final ProblemsDialogFragment fragment;
	private final ProblemsGridView gridView;
	
	ProblemsTouchListener(ProblemsDialogFragment fragment, ProblemsGridView gridView) {
		this.fragment = fragment;
		this.gridView = gridView;
	}
	
	@Override
	public void onGestureEnd() {
		this.fragment.gridAdapter.selectedPosition = -1;
	}

	@Override
	public void onPointAdded(float x, float y) {
		int position = this.gridView.pointToPosition((int) x, (int) y);
		this.fragment.gridAdapter.toggleProblem(position);
	}
	
}
