package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddNoteFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Activity for adding a note to an existing course.
 */
public class AddNote extends ActionBarFragmentActivity implements ListCallback {

    /**
     * Return a new note.
     *
     * @param note The note to return.
     */
    public void returnNote(Note note) {
        // Pack up the note as a bundle
        Bundle output = new Bundle();
        // The key "AddNote.Note" must match the key Courses reads when it handles request code 4.
        output.putParcelable("AddNote.Note", note);

        Intent retIntent = new Intent();
        retIntent.putExtras(output);
        this.setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onUpdate(Object o) {
        // The fragment must pass a Note here. Any other type throws ClassCastException.
        returnNote((Note) o);
    }

    @Override
    public void onCancel() {
        // Courses acts only on RESULT_OK, so a cancel changes nothing in the course.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onAddTask() {
        // Do nothing, no add buttons
    }

    @Override
    protected void onAddCourse() {
        // Cancel the action, do not return an info
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the view and action bar appearance
        setContentView(R.layout.activity_single_fragment);
        setupActionBar("Add Note", true, false, false);

        // Add the note fragment
        if (savedInstanceState == null) {
            // A new note needs no due date from the course, so this activity reads no extras.
            Note note = new Note();

            AddNoteFragment addNote = AddNoteFragment.newInstance(note);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, addNote, "AddNoteFragment")
                    .commit();
        }
    }

}
