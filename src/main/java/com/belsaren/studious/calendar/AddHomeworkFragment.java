/*
 * Edits one Homework object and lets the user change its due date, due time, reminder time and
 * problem list. The object comes from the fragment arguments on first creation, or from saved
 * state after the fragment is recreated. onCreateView copies its fields into the views. Each
 * picker dialog targets this fragment and reports back through onDateSet, onTimeSet or
 * onProblemsSaved, which update the homework first and then refresh the matching button text.
 * onSaveInstanceState writes the homework under the same key that onCreate reads back. The host
 * activity must implement ListCallback, which onAttach checks.
 */
package com.belsaren.studious.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.belsaren.studious.R;
import com.belsaren.studious.component.AdHelper;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.courseedit.dialog.DateSetListener;
import com.belsaren.studious.courseedit.dialog.DatePickerFragment;
import com.belsaren.studious.courseedit.dialog.ProblemsDialogFragment;
import com.belsaren.studious.courseedit.dialog.ProblemsSavedListener;
import com.belsaren.studious.courseedit.dialog.TimePickerFragment;
import com.belsaren.studious.courseedit.dialog.TimeSetListener;

public class AddHomeworkFragment extends Fragment implements TimeSetListener, DateSetListener,
		ProblemsSavedListener
{
	/**
	 * The host activity seen as a ListCallback, assigned in onAttach before onCreate runs.
	 */
	ListCallback listener;

	/**
	 * The single Homework every dialog reads its start values from and every callback writes into.
	 * It is saved and restored across recreation.
	 */
	Homework homework;
	/**
	 * Captured in onCreate. It is cast to FragmentActivity for each dialog's fragment manager and
	 * passed to the ad loader, so the host must be a FragmentActivity.
	 */
	Activity activity;

	/**
	 * These buttons are fields because the dialog callbacks rewrite their text later. They stay
	 * null until onCreateView has run.
	 */
	private Button problemsListButton;
	private Button dateButton;
	private Button timeButton;
	private Button reminderTimeButton;

	public static AddHomeworkFragment newInstance(Homework homework)
	{
		AddHomeworkFragment fragment = new AddHomeworkFragment();
		Bundle args = new Bundle();
		// This key must match the one read in onCreate when there is no saved state.
		args.putParcelable("Argument.Homework", homework);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Show a dialog for picking the due date.
	 */
	final void showDatePicker()
	{
		// Due fields 0, 1 and 2 are passed in that order as the starting date. onDateSet later
		// receives year, month and day.
		DialogFragment newFragment = DatePickerFragment.newInstance(
			homework.getDueField(0),
			homework.getDueField(1),
			homework.getDueField(2));
		// Targeting this fragment lets the dialog reach it as its DateSetListener, so the chosen
		// date arrives in onDateSet.
		newFragment.setTargetFragment(this, 0);
		newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "datePicker");
	}

	/**
	 * True shows the due time, false the reminder time; onTimeSet branches on its own flag to
	 * pick the field it updates.
	 */
	void showTimePicker(boolean isDue)
	{
		DialogFragment newFragment = TimePickerFragment.newInstance(
			isDue ? homework.getDueHour() :
				homework.getReminderHour(),
			isDue ? homework.getDueMinute() :
				homework.getReminderMinute(),
			isDue);
		// Same targeting as the date picker. The isDue flag passed above travels with the dialog
		// so that the callback can tell the two time fields apart.
		newFragment.setTargetFragment(this, 0);
		newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "timePicker");
	}

	/**
	 * Show a dialog for editing problem numbers.
	 */
	final void showProblemsDialog()
	{
		DialogFragment newFragment = ProblemsDialogFragment
			.newInstance(homework.getProblems());
		newFragment.setTargetFragment(this, 0);
		newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "problemsDialog");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(
			R.layout.fragment_add_homework,
			container, false);

		/* Problem name */
		EditText title = (EditText) view.findViewById(R.id.fragment_addhomework_title_edittext);
		// homework is already set here, since onCreate always runs before onCreateView.
		title.setText(homework.getTitle());

		/* Description */
		EditText description = (EditText) view
			.findViewById(R.id.fragment_addhomework_description_edittext);
		description.setText(homework.getDescription());

		/* Problem numbers */
		HostClickListener hostClickListener = new HostClickListener(this);
		ImageButton problemsButton = (ImageButton) view
			.findViewById(R.id.fragment_addhomework_problems_button);
		problemsButton.setOnClickListener(hostClickListener);

		problemsListButton = (Button) view
			.findViewById(R.id.fragment_addhomework_problems_list);
		problemsListButton.setOnClickListener(hostClickListener);
		// The button shows the raw problems text, which onProblemsSaved replaces with the dialog's
		// result.
		problemsListButton.setText(homework.getProblems());

		/* Due date */
		dateButton = (Button) view.findViewById(R.id.fragment_addhomework_date_button);
		dateButton.setText(homework.getDueDateText());
		dateButton.setOnClickListener(new ButtonClickListener(this));
		timeButton = (Button) view.findViewById(R.id.fragment_addhomework_time_button);
		timeButton.setText(homework.getDueTimeText());
		timeButton.setOnClickListener(new HomeworkReminderOnClickListener(this));

		/* Complete time */
		reminderTimeButton = (Button) view
			.findViewById(R.id.fragment_addhomework_reminder_time);
		reminderTimeButton.setText(homework.getReminderTimeText());
		reminderTimeButton.setOnClickListener(new HomeworkReminderOffClickListener(this));

		/* Reminder spinner */
		Spinner reminderSpinner = (Spinner) view
			.findViewById(R.id.fragment_addhomework_reminder_days);
		// The spinner always starts at index 1. The homework is not consulted for this value here.
		reminderSpinner.setSelection(1);

		/* Reminder checkbox */
		CheckBox reminderCheck = (CheckBox) view
			.findViewById(R.id.fragment_addhomework_reminder_check);
		// The checkbox starts from the homework's reminder flag.
		reminderCheck.setChecked(homework.hasReminder());

		/* Buttons */
		Button saveButton = (Button) view.findViewById(R.id.button_save);
		// The listener is given the live title, description, checkbox and spinner views rather
		// than their current values, so it can read what they hold at the moment of the click.
		saveButton.setOnClickListener(new SaveHomeworkClickListener(this, title,
			description, reminderCheck, reminderSpinner));
		Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new CancelHomeworkClickListener(this));

		return view;
	}

	@Override
	public void onDateSet(int year, int month, int day)
	{
		// The model is updated first, and the button text is then read back from it, so the label
		// always matches the homework's own formatting.
		homework.setDueDate(year, month, day);
		dateButton.setText(homework.getDueDateText());
	}

	@Override
	public void onTimeSet(int hour, int minute, boolean due)
	{
		// due is the flag that showTimePicker handed to the dialog. True updates the due time,
		// false updates the reminder time.
		if (due)
		{
			homework.setDueTime(hour, minute);
			timeButton.setText(homework.getDueTimeText());
		}
		else
		{
			homework.setReminderTime(hour, minute);
			reminderTimeButton.setText(homework.getReminderTimeText());
			// A banner ad is loaded only after the reminder time changes.
			AdHelper.loadBannerAd(activity);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// If the host does not implement ListCallback, the cast fails here and a new
			// ClassCastException naming the host is thrown instead.
			listener = (ListCallback) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
				+ " must implement OnFragmentFinishListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// A saved homework takes precedence over the arguments, so edits made before recreation
		// survive even though the arguments still hold the starting object.
		if (savedInstanceState != null)
		{
			// Restore the homework being edited.
			homework = savedInstanceState.getParcelable("AddHomeworkFragment.Homework");
		}
		else
		{
			// Without arguments there is no homework to edit, so creation fails at once rather
			// than with a null later.
			if (getArguments() == null)
				throw new DataException(
					"Use Fragment.newInstance instead of default constructor.");
			homework = getArguments().getParcelable("Argument.Homework");
		}
	}

	@Override
	public void onProblemsSaved(String problems)
	{
		// Stored as the homework's problems, the same text the problems dialog opens with.
		homework.setProblems(problems);
		// The text is set on the button directly, and the homework now holds the same string.
		problemsListButton.setText(problems);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// This key must match the one onCreate reads from savedInstanceState.
		outState.putParcelable("AddHomeworkFragment.Homework", homework);
	}
}
