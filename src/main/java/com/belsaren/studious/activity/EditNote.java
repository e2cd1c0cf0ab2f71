package com.belsaren.studious.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.AddNoteFragment;
import com.belsaren.studious.calendar.ListCallback;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * Edit a note inside a course.
 */
public class EditNote extends ActionBarFragmentActivity implements ListCallback {

    private Note note;
    /**
     * The item index within the selected course. It is sent back so Courses updates the same note.
     */
    private int position;

    /**
     * Package up the edited note and return.
     *
     * @param note The edited note.
     */
    public void returnNote(Note note) {
        // Pack up the note as a bundle
        Bundle output = new Bundle();
        // Both keys must match the ones Courses reads under request code 7.
        output.putParcelable("EditNote.Note", note);
        output.putInt("EditNote.Position", position);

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
        setupActionBar("Edit Note", true, false, false);

        // The launch intent stays the same when the activity is recreated, so the position is
        // read from it on every start.
        Bundle params = getIntent().getExtras();
        position = params.getInt("EditNote.Position");
        // Add the note fragment
        if (savedInstanceState == null) {
            // Grab the current note from params
            note = params.getParcelable("EditNote.Note");

            AddNoteFragment editor = AddNoteFragment.newInstance(note);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, editor, "AddNoteFragment").commit();
        }

    }

}
