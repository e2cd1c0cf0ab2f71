/*
 * Lets the user pick homework problems 1 to 200 on a grid, and converts between that selection and
 * a compact text list. newInstance stores the incoming list in the arguments. onCreate parses it
 * into selectedProblems, or after recreation restores the flags saved by onSaveInstanceState.
 * onCreateView wires the grid to ProblemsAdapter and ProblemsTouchListener, which flip entries of
 * selectedProblems, and wires up the Save and Cancel buttons. SaveClickListener turns the flags
 * back into text with buildProblemsString.
 */
package com.belsaren.studious.courseedit.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.DataException;
import com.belsaren.studious.ui.ProblemsGridView;

import java.util.regex.Pattern;

public class ProblemsDialogFragment extends DialogFragment {
	
	ProblemsAdapter gridAdapter;
	/**
	 * One flag per problem, with index 0 for problem 1; the adapter and both conversions assume
	 * 200 entries.
	 */
	boolean[] selectedProblems;
	
	// Joins the selected problems into a compact list such as "1, 3-6, 9-15 odd".
	final String buildProblemsString() {
		StringBuilder problemsBuilder = new StringBuilder();
		// normal means two adjacent picks were seen, odds means two picks two apart, consecutive
		// is an adjacent run of three or more, and evens is a step-two run of three or more. A
		// run's first number is written when it is seen, and its end only when the run breaks or
		// the loop finishes.
		boolean evens = false;
		boolean consecutive = false;
		boolean odds = false;
		boolean normal = false;
		// last is the index of the previous selected problem. -3 matches neither i-1 nor i-2 at
		// index 0, and it also marks that nothing has been written yet, so no leading comma
		// appears.
		int last = -3;
		for (int i = 0; i < 200; i++) {
			if (selectedProblems[i]) {
				if (consecutive) {
					// A gap ends the run: close it with the previous number and write the current
					// one as a new start, so selecting 1, 2, 3, 7 gives "1-3, 7".
					if (last != i - 1) {
						problemsBuilder.append('-');
						problemsBuilder.append(last + 1);
						problemsBuilder.append(", ");
						problemsBuilder.append(i + 1);
						consecutive = false;
						evens = false;
					}
				} else if (evens) {
					if (last != i - 2) {
						problemsBuilder.append('-');
						problemsBuilder.append(last + 1);
						// An odd index is an even problem number, so the suffix names the parity
						// shared by every number in the run.
						if (last % 2 != 0)
							problemsBuilder.append(" even");
						else
							problemsBuilder.append(" odd");
						problemsBuilder.append(", ");
						problemsBuilder.append(i + 1);
						evens = false;
						odds = false;
					}
				} else if (normal) {
					if (last == i - 1) {
						consecutive = true;
					} else {
						// Two adjacent picks followed by a gap are written as a plain pair, so 1,
						// 2, 5 stays "1, 2, 5".
						problemsBuilder.append(", ");
						problemsBuilder.append(last + 1);
						problemsBuilder.append(", ");
						problemsBuilder.append(i + 1);
					}
					normal = false;
				} else if (odds) {
					// A third pick two further on starts a step-two run, and 1, 3, 5 ends as "1-5
					// odd".
					if (last == i - 2) {
						evens = true;
					} else {
						problemsBuilder.append(", ");
						problemsBuilder.append(last + 1);
						problemsBuilder.append(", ");
						problemsBuilder.append(i + 1);
					}
					odds = false;
				} else {
					if (last == i - 1)
						normal = true;
					else if (last == i - 2)
						odds = true;
					else {
						if (last != -3)
							problemsBuilder.append(", ");
						problemsBuilder.append(i + 1);
					}
				}
				last = i;
			}
		}
		// Closes whatever run is still open after problem 200; a pending pair or step-two pair
		// writes its second number.
		if (evens) {
			problemsBuilder.append('-');
			problemsBuilder.append(last + 1);
			if (last % 2 != 0)
				problemsBuilder.append(" even");
			else
				problemsBuilder.append(" odd");
		} else if (consecutive) {
			problemsBuilder.append('-');
			problemsBuilder.append(last + 1);
		} else if (normal || odds) {
			if (last != -3)
				problemsBuilder.append(", ");
			problemsBuilder.append(last + 1);
		}
		return problemsBuilder.toString();
	}
	
	public static ProblemsDialogFragment newInstance(String problems) {
		ProblemsDialogFragment instance = new ProblemsDialogFragment();
		Bundle args = new Bundle();
		args.putString("ProblemsDialogFragment.Problems", problems);
		instance.setArguments(args);
		return instance;
	}
	
	// Reads a list in the format written by buildProblemsString back into selection flags.
	private boolean[] parseProblems(String problems) {
		boolean[] selectedProblems = new boolean[200];

		// Entries are separated by ", ". A plain number parses directly, and anything else falls
		// into the range branch.
		String[] pro = problems.split(Pattern.compile(", ").toString());
		// An empty list splits into one empty string, which leaves every flag false.
		if (!pro[0].equals("")) {
			for (String p : pro) {
				try {
					selectedProblems[Integer.parseInt(p) - 1] = true;
				} catch (NumberFormatException nfe) {
					// Splitting on '-' or whitespace gives two parts for "3-6" and three for "9-15
					// odd". Three parts means every second number from min, here 9, 11, 13 and 15,
					// which works for either suffix because min already has that parity.
					String[] rng = p.split("[-\\s]");
					int min = Integer.parseInt(rng[0]), max = Integer.parseInt(rng[1]);
					if (2 >= rng.length) {
						for (; min <= max; min++)
							selectedProblems[min - 1] = true;
					} else {
						for (; min <= max; min += 2)
						selectedProblems[min - 1] = true;
					}
				}
			}
		}
		
		return selectedProblems;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dialog_problems, container, false);
		
		ProblemsGridView problemsGrid = (ProblemsGridView) rootView.findViewById(R.id.fragment_dialog_problems_gridview);
		this.gridAdapter = new ProblemsAdapter(this, problemsGrid, getActivity());
		problemsGrid.setAdapter(this.gridAdapter);
		// A touch listener rather than an item click listener, so one drag can toggle several
		// cells.
		problemsGrid.setOnItemTouchListener(new ProblemsTouchListener(this, problemsGrid));
		((Button) rootView.findViewById(R.id.button_save)).setOnClickListener(new SaveClickListener(this));
		((Button) rootView.findViewById(R.id.button_cancel)).setOnClickListener(new CancelClickListener(this));
		getDialog().setTitle("Select homework problems");
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.StudiousDialog);
		// Saved flags take priority, so toggles made before recreation survive. The arguments are
		// parsed only on first creation, and a fragment built without newInstance has none.
		if (savedInstanceState != null) {
			this.selectedProblems = savedInstanceState.getBooleanArray("ProblemsDialogFragment.Problems");
		} else {
			if (getArguments() != null)
				this.selectedProblems = parseProblems(getArguments().getString("ProblemsDialogFragment.Problems"));
			else
				throw new DataException("Use ProblemsDialogFragment.newInstance instead of default constructor.");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBooleanArray("ProblemsDialogFragment.Problems", selectedProblems);
	}
	
}
