package com.belsaren.studious.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.studious.R;
import com.belsaren.studious.component.Note;

/**
 * Read-only view of one Note. The note travels in a Bundle under the key "ViewNote.Note".
 */
public class ViewNoteFragment extends Fragment
{
	private Note note;
	
	public ViewNoteFragment()
	{
		// Mandatory no argument constructor
	}
	
	/**
	 * "ViewNote.Note" is also the key that onCreate reads from getArguments() and onSaveInstanceState writes, so all three must
	 * change together.
	 */
	public static ViewNoteFragment newInstance(Note note)
	{
		ViewNoteFragment fragment = new ViewNoteFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("ViewNote.Note", note);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_view_note, container, false);
		
		TextView contentText = (TextView)root.findViewById(R.id.view_note_content);
		if(note.getTitle().equals("**mangos")) //Easter egg
			contentText.setText("fredomangs, tedomangs, nedomangs - going ham");
		else contentText.setText(note.getContent());
		
		// This must follow setText. Linkify only marks up text that is already in the view.
		Linkify.addLinks(contentText, Linkify.ALL);
		
		return root;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Saved state is read before getArguments(), so a restored fragment shows the note written by onSaveInstanceState.
		if(savedInstanceState != null)
			note = savedInstanceState.getParcelable("ViewNote.Note");
		else
		{
			if(getArguments() == null)
				throw new DataException("Use Fragment.newInstance instead of default constructor.");
			
			note = getArguments().getParcelable("ViewNote.Note");
		}
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("ViewNote.Note", note);
	}
}
