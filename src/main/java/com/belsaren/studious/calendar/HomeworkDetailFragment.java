package com.belsaren.studious.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.component.Homework;

/**
 * Shows one homework's due date, time and text, with links made clickable.
 */
public class HomeworkDetailFragment extends Fragment {

	private Homework homework;
	
	public static HomeworkDetailFragment newInstance(Homework homework) {
		HomeworkDetailFragment fragment = new HomeworkDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("ViewHomework.Homework", homework);
		fragment.setArguments(args);
		return fragment;
	}

	// Builds the detail view of the homework.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_view_task, container, false);

		TextView viewDate = (TextView) root.findViewById(R.id.view_task_date);
		viewDate.setText(homework.getDueLongText());
		TextView viewTime = (TextView) root.findViewById(R.id.view_task_time);
		viewTime.setText(homework.getDueTimeText());
		TextView viewDetails = (TextView) root.findViewById(R.id.view_task_details);
		StringBuilder details = new StringBuilder(homework.getProblems());
		// The blank line is only added when the problems are non-empty, so a lone description
		// starts at the top.
		if (details.length() != 0) {
			details.append("\n\n");
		}
		details.append(homework.getDescription());
		viewDetails.setText(details.toString());
		// ALL links web, email, phone and map addresses.
		Linkify.addLinks(viewDetails, Linkify.ALL);

		return root;
	}
	
	// Restores the homework from the saved state or from the arguments.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments.
		if (savedInstanceState != null) {
			homework = savedInstanceState.getParcelable("ViewHomework.Homework");
		} else {
			// Without arguments there is no homework to show.
			if (getArguments() == null) {
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			}
			homework = getArguments().getParcelable("ViewHomework.Homework");
		}
	}
	
	// Saves the homework into the instance state.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key as the arguments, so either source restores the homework.
		outState.putParcelable("ViewHomework.Homework", homework);
	}
	
}
