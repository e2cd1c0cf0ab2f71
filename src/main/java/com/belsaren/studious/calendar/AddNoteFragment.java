package com.belsaren.studious.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belsaren.studious.R;
import com.belsaren.studious.component.Note;

/**
 * Edits a Note's title and content. The save and cancel listeners read this fragment's
 * package-visible fields.
 */
public class AddNoteFragment extends Fragment
{
	/**
	 * Package-visible so SaveNoteClickListener and CancelNoteClickListener can reach them.
	 */
	Note note;
	ListCallback listener;
	Activity activity;
	
	public AddNoteFragment()
	{
		//Mandatory empty constructor
	}
	
	/**
	 * Arguments use "Argument.Note" but saved state uses "AddNoteFragment.Note". onCreate reads each
	 * from its own source.
	 */
	public static AddNoteFragment newInstance(Note test)
	{
		AddNoteFragment f = new AddNoteFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("Argument.Note", test);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_add_note, container, false);
		
		//Get notes layout
		EditText titleEditText = (EditText)root.findViewById(R.id.fragment_addnote_title_edittext);
		titleEditText.setText(note.getTitle());
		EditText descriptionEditText = (EditText)root.findViewById(R.id.fragment_addnote_description_edittext);
		descriptionEditText.setText(note.getContent());
		
		//Save and cancel click
		Button saveButton = (Button)root.findViewById(R.id.button_save);
		saveButton.setOnClickListener(new SaveNoteClickListener(this,
																titleEditText,
																descriptionEditText));
		
		Button cancelButton = (Button)root.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new CancelNoteClickListener(this));
		return root;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// The hosting activity must implement ListCallback. Otherwise attaching fails with a
			// ClassCastException naming the activity.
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
		// Cached here because SaveNoteClickListener uses it for its toast.
		activity = getActivity();
		
		// Saved state wins over getArguments(), so a restore keeps the note as last written by onSaveInstanceState.
		if(savedInstanceState != null) //Check if saved state exists
			note = savedInstanceState.getParcelable("AddNoteFragment.Note");
		else
		{
			if(getArguments() == null) //Check that arguments are not null
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			
			note = getArguments().getParcelable("Argument.Note");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		//Save reference to the note
		super.onSaveInstanceState(outstate);
		outstate.putParcelable("AddNoteFragment.Note", note);
	}
}
