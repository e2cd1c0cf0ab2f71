package com.belsaren.studious.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.component.Task;

/**
 * Read-only view of a task's due date, time and description, with links made clickable.
 */
public class ViewTaskFragment extends Fragment
{
	private Task task;
	
	public ViewTaskFragment()
	{
		// Mandatory empty constructor
	}
	
	/**
	 * The key "ViewTest.Test" is shared with onCreate and onSaveInstanceState. Any Task is accepted despite the
	 * parameter name.
	 */
	public static ViewTaskFragment newInstance(Task test)
	{
		ViewTaskFragment f = new ViewTaskFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("ViewTest.Test", test);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_view_task, container, false);
		
		TextView date = (TextView)root.findViewById(R.id.view_task_date);
		date.setText(task.getDueLongText());
		
		TextView time = (TextView)root.findViewById(R.id.view_task_time);
		time.setText(task.getDueTimeText());
		
		TextView details = (TextView)root.findViewById(R.id.view_task_details);
		details.setText(task.getDescription());
		// This must follow setText, because Linkify only marks up text already in the view.
		Linkify.addLinks(details, Linkify.ALL);
		
		return root;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Saved state is preferred. getArguments() is consulted only when there is none, and it must then be
		// non-null.
		if(savedInstanceState != null) //Check if saved state exists
			task = savedInstanceState.getParcelable("ViewTest.Test");
		else
		{
			if(getArguments() == null) //Check that arguments are not null
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			
			task = getArguments().getParcelable("ViewTest.Test");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		super.onSaveInstanceState(outstate);
		outstate.putParcelable("ViewTest.Test", task);
	}
}
