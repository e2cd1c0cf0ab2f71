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
import android.widget.Spinner;

import com.belsaren.studious.R;
import com.belsaren.studious.courseedit.dialog.DatePickerFragment;
import com.belsaren.studious.courseedit.dialog.DateSetListener;
import com.belsaren.studious.courseedit.dialog.TimePickerFragment;
import com.belsaren.studious.courseedit.dialog.TimeSetListener;
import com.belsaren.studious.component.AdHelper;
import com.belsaren.studious.component.Task;

/**
 * Edits a Task's title, description, due date, due time and reminder. Picker results come back
 * through onDateSet and onTimeSet.
 */
public class AddTestFragment extends Fragment
		implements TimeSetListener, DateSetListener
{
	/**
	 * Package-visible so the save, cancel and picker click listeners can reach them.
	 */
	Task task;
	ListCallback listener;
	Activity activity;
	
	private Button timeButton;
	private Button dateButton;
	private Button reminderButton;
	
	public AddTestFragment()
	{
		//Mandatory empty constructor
	}
	
	/**
	 * Arguments use "Argument.Test" but saved state uses "AddTestFragment.Test". onCreate reads each
	 * from its own source.
	 */
	public static AddTestFragment newInstance(Task test)
	{
		AddTestFragment f = new AddTestFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("Argument.Test", test);
		f.setArguments(args);
		
		return f;
	}
	
	//Date and time picker
	final void showDatePicker()
	{
		// Due fields 0, 1 and 2 go in the same year, month, day order that onDateSet passes back
		// to setDueDate.
		DialogFragment dialog =
				DatePickerFragment.newInstance(task.getDueField(0),
											   task.getDueField(1),
											   task.getDueField(2));
		dialog.setTargetFragment(this, 0);
		// activity is only set in onCreate, so this picker cannot open before that runs.
		dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "datePicker");
	}

	/**
	 * isDue chooses the seed values: the due hour and minute when true, the reminder hour and
	 * minute when false. The flag is also passed on so onTimeSet can route the reply.
	 */
	void showTimePicker(boolean isDue)
	{
		DialogFragment dialog = TimePickerFragment.newInstance( isDue ? task.getDueHour() : task.getReminderHour(),
									 isDue ? task.getDueMinute() : task.getReminderMinute(),
									 isDue );
		dialog.setTargetFragment(this, 0);
		dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "timePicker");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_add_test, container, false);
		
		//Get tests layout
		EditText titleEditText = (EditText)root.findViewById(R.id.fragment_addtest_title_edittext);
		titleEditText.setText(task.getTitle());
		EditText descriptionEditText = (EditText)root.findViewById(R.id.fragment_addtest_description_edittext);
		descriptionEditText.setText(task.getDescription());
		//Date and time picker
		dateButton = (Button)root.findViewById(R.id.fragment_addtest_date_button);
		dateButton.setText(task.getDueDateText());
		dateButton.setOnClickListener(new TestDateClickListener(this));
		timeButton = (Button)root.findViewById(R.id.fragment_addtest_time_button);
		timeButton.setText(task.getDueTimeText());
		timeButton.setOnClickListener(new TestTimeClickListener(this));
		
		//Reminder time picker
		reminderButton = (Button)root.findViewById(R.id.fragment_addtest_reminder_time);
		reminderButton.setText(task.getReminderTimeText());
		reminderButton.setOnClickListener(new TestReminderClickListener(this));
		Spinner reminderDaysSpinner = (Spinner)root.findViewById(R.id.fragment_addtest_reminder_days);
		// Starts on the second day option, while the view screen starts on the first.
		reminderDaysSpinner.setSelection(1);
		CheckBox checkbox = (CheckBox)root.findViewById(R.id.fragment_addtest_reminder_check);
		// The box mirrors hasReminder, so a task with no reminder opens unticked and is saved
		// via clearReminder unless ticked.
		checkbox.setChecked(task.hasReminder());
		
		//Save and cancel click
		Button saveButton = (Button)root.findViewById(R.id.button_save);
		saveButton.setOnClickListener(new SaveTestClickListener(this,
																titleEditText,
																descriptionEditText,
																checkbox,
																reminderDaysSpinner));
		
		Button cancelButton = (Button)root.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new CancelTestClickListener(this));
		return root;
	}
	
	//Callback from the date picker fragment
	@Override
	public void onDateSet(int year, int month, int day)
	{
		task.setDueDate(year, month, day);
		dateButton.setText(task.getDueDateText());
	}
	
	/**
	 * The task is updated before each button label, so the label always shows the stored value.
	 * Only a reminder time loads a banner ad.
	 */
	@Override
	public void onTimeSet(int hour, int minute, boolean isDue)
	{
		if(isDue)
		{
			task.setDueTime(hour, minute);
			timeButton.setText(task.getDueTimeText());
		}
		else
		{
			task.setReminderTime(hour, minute);
			reminderButton.setText(task.getReminderTimeText());
			AdHelper.loadBannerAd(activity);
		}
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			listener = (ListCallback)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity
					.toString()
					+ " must implement OnFragmentFinishListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Cached because the pickers and the save toast use it.
		activity = getActivity();
		
		if(savedInstanceState != null) //Check if saved state exists
			task = savedInstanceState.getParcelable("AddTestFragment.Test");
		else
		{
			if(getArguments() == null) //Check that arguments are not null
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			
			task = getArguments().getParcelable("Argument.Test");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		//Save reference to the test
		super.onSaveInstanceState(outstate);
		outstate.putParcelable("AddTestFragment.Test", task);
	}
}
