package com.belsaren.studious.calendar;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.courseedit.dialog.TimePickerFragment;
import com.belsaren.studious.courseedit.dialog.TimeSetListener;
import com.belsaren.studious.component.AdHelper;
import com.belsaren.studious.component.AlarmHelper;
import com.belsaren.studious.component.Homework;
import com.belsaren.studious.component.Info;
import com.belsaren.studious.component.Task;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shows a task's due date, time and details. Also lets the user schedule a reminder some days from
 * today at the task's reminder time.
 */
public class ViewTaskReminderFragment extends Fragment
		implements TimeSetListener
{
	private Task task;
	private Info info;
	
	private Spinner reminderDaysSpinner;
	/**
	 * Package-visible so ReminderDaysSelectedListener can tick it when a day count is picked.
	 */
	CheckBox reminderCheckBox;
	private Button reminderButton;
	
	public ViewTaskReminderFragment()
	{
		// Mandatory empty constructor
	}
	
	/**
	 * Both values use the "ViewTaskNotificationFragment." prefix that onCreate and onSaveInstanceState also use, so
	 * keep all three in step.
	 */
	public static ViewTaskReminderFragment newInstance(Task task, Info info)
	{
		ViewTaskReminderFragment f = new ViewTaskReminderFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("ViewTaskNotificationFragment.Task", task);
		args.putParcelable("ViewTaskNotificationFragment.Info", info);
		f.setArguments(args);
		
		return f;
	}
	
	final void showTimePicker()
	{
		DialogFragment dialog =
				TimePickerFragment.newInstance(task.getReminderHour(),
											   task.getReminderMinute(),
											   false);
		// Passes false as the last argument, so the picker's reply is handled as a reminder time
		// rather than a due time.
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "timePicker");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_view_task_notification, container, false);
		
		TextView date = (TextView)root.findViewById(R.id.view_task_date);
		date.setText(task.getDueLongText());
		
		TextView time = (TextView)root.findViewById(R.id.view_task_time);
		time.setText(task.getDueTimeText());
		
		TextView details = (TextView)root.findViewById(R.id.view_task_details);
		StringBuilder description = new StringBuilder();
		// For Homework, getProblems comes first. The blank line is added only if it produced
		// text, so an empty first part leaves no leading gap.
		if(task instanceof Homework)
		{
			description.append(((Homework)task).getProblems());
			if(description.length() != 0)
				description.append("\n\n");
		}
		description.append(task.getDescription());
		details.setText(description.toString());
		
		Linkify.addLinks(details, Linkify.ALL);
		
		//Setup the reminder UI set and default to task
		reminderButton = (Button)root.findViewById(R.id.view_task_reminder_time);
		reminderButton.setText(task.getReminderTimeText());
		reminderButton.setOnClickListener(new ReminderTimeClickListener(this));
		
		reminderDaysSpinner = (Spinner)root.findViewById(R.id.view_task_reminder_days);
		// Starts on the first day option with the box unticked, so nothing is scheduled unless the
		// user changes something.
		reminderDaysSpinner.setSelection(0);
		reminderDaysSpinner.setOnItemSelectedListener(new ReminderDaysSelectedListener(this));
		
		reminderCheckBox = (CheckBox)root.findViewById(R.id.view_task_reminder_check);
		reminderCheckBox.setChecked(false);
		
		return root;
	}
	
	/**
	 * Picking a time ticks the box, so leaving the screen will schedule the reminder.
	 */
	@Override
	public void onTimeSet(int hour, int minute, boolean isDue)
	{
		//On reminder click set it
		task.setReminderTime(hour, minute);
		reminderButton.setText(task.getReminderTimeText());
		reminderCheckBox.setChecked(true);
		
		AdHelper.loadBannerAd(getActivity());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState != null) //Check if saved state exists
		{
			task = savedInstanceState.getParcelable("ViewTaskNotificationFragment.Task");
			info = savedInstanceState.getParcelable("ViewTaskNotificationFragment.Info");
		}
		else
		{
			if(getArguments() == null) //Check that arguments are not null
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			
			task = getArguments().getParcelable("ViewTaskNotificationFragment.Task");
			info = getArguments().getParcelable("ViewTaskNotificationFragment.Info");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		super.onSaveInstanceState(outstate);
		outstate.putParcelable("ViewTaskNotificationFragment.Task", task);
		outstate.putParcelable("ViewTaskNotificationFragment.Info", info);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The reminder is scheduled here rather than from a button, and only while the box is
		// ticked.
		if(reminderCheckBox.isChecked())
		{
			//Reminder date is today plus the chosen number of days
			GregorianCalendar calendar =
					(GregorianCalendar)GregorianCalendar.getInstance();
			// Spinner items must parse as integers, otherwise parseInt throws. add() carries into
			// month and year, e.g. 2 days after March 30 is April 1.
			calendar.add(Calendar.DAY_OF_YEAR,
						 Integer.parseInt(reminderDaysSpinner.getSelectedItem().toString()));
			
			//Set the alarm reminder
			task.setReminderDate(calendar.get(Calendar.YEAR),
								   calendar.get(Calendar.MONTH),
								   calendar.get(Calendar.DAY_OF_MONTH));
			AlarmHelper.scheduleTaskAlarm(getActivity(),
												task,
												info);
		}
	}
}
