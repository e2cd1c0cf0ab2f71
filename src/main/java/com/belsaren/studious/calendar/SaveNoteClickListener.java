/*
 * Writes the note form's title and content into the fragment's note and passes it to the
 * listener's onUpdate. An empty title instead shows a toast asking for one, and nothing is
 * written.
 */
package com.belsaren.studious.calendar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

class SaveNoteClickListener
		implements OnClickListener
{
	final AddNoteFragment fragment;
	
	private final EditText titleEditText;
	private final EditText descriptionEditText;
	
	SaveNoteClickListener(AddNoteFragment f,
							  EditText title,
							  EditText description)
	{
		fragment = f;
		titleEditText = title;
		descriptionEditText = description;
	}
	
	@Override
	public void onClick(View v)
	{
		String title = titleEditText.getText().toString();
		if(title.equals(""))
			Toast.makeText(fragment.activity, "Please set the note title.",
						   Toast.LENGTH_SHORT).show();
		else
		{
			fragment.note.setTitle(title);
			fragment.note.setContent(descriptionEditText.getText().toString());
			// Called only after both fields are copied, so the listener receives the updated note.
			fragment.listener.onUpdate(fragment.note);
		}
	}
}
