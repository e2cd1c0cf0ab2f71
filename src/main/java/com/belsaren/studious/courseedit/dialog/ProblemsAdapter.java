/*
 * Shows the 200 problem cells, numbered from 1, and colors each one from the fragment's
 * selectedProblems. toggleProblem, driven by ProblemsTouchListener, flips a flag and refreshes the
 * grid. selectedPosition remembers the last toggled cell, and the listener resets it to -1 when a
 * gesture ends.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsaren.studious.R;
import com.belsaren.studious.ui.ProblemsGridView;
import com.belsaren.studious.ui.SquareTextView;

class ProblemsAdapter extends BaseAdapter {
	
	/**
	 * -1 means no cell has been toggled in the current gesture, so any cell can flip.
	 */
	int selectedPosition = -1;
	
	final ProblemsDialogFragment fragment;
	private Context context;
	
	public ProblemsAdapter(ProblemsDialogFragment fragment, ProblemsGridView problemsGrid, Context context) {
		super();
	    this.fragment = fragment;
		this.context = context;
	}
	
	// Flips a problem once per touch position so dragging over a cell does not toggle it repeatedly.
	public void toggleProblem(int position) {
		// -1 is also the position of a touch outside every cell, so such points are ignored.
		if (selectedPosition != position && position != -1) {
			fragment.selectedProblems[position] = !fragment.selectedProblems[position];
			this.selectedPosition = position;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Fixed to match the 200 entries of selectedProblems, which getView indexes by position.
		return 200;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when one is given, and otherwise builds a centered square text
		// cell.
		SquareTextView problemView = convertView != null ? (SquareTextView) convertView : null;
		
		if (problemView == null) {
			problemView = new SquareTextView(this.context);
			problemView.setGravity(Gravity.CENTER);
		}
		
		if (fragment.selectedProblems[position]) {
			problemView.setBackgroundResource(R.color.blue);
			problemView.setTextColor(Color.WHITE);
		} else {
			// Unselected cells alternate shades: odd positions, which show even numbers, get
			// white_grey, so position 1, labelled 2, is grey.
			if ((position % 2) != 0)
				problemView.setBackgroundResource(R.color.white_grey);
			else
				problemView.setBackgroundResource(R.color.white);
			problemView.setTextColor(Color.BLACK);
		}
			
		problemView.setText(Integer.toString(position + 1));
		return problemView;
	}
	
}
