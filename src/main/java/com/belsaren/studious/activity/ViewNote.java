package com.belsaren.studious.activity;

import android.os.Bundle;

import com.belsaren.studious.R;
import com.belsaren.studious.calendar.ViewNoteFragment;
import com.belsaren.studious.component.Note;
import com.belsaren.studious.ui.ActionBarFragmentActivity;

/**
 * ViewNote communicates the details of a note to the user.
 *
 * Intent extras:
 *   ViewNote.Note (Note)     the note to view details on
 *   ViewNote.Name (String)   the name of the course
 */
public class ViewNote extends ActionBarFragmentActivity {
    /**
     * Read again from the intent on every creation, including after recreation.
     */
    private Note note;

    @Override
    protected void onAddCourse() {
        super.onBackPressed();
    }

    @Override
    protected void onAddTask() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        // The intent must carry this extra, or the getTitle call below fails.
        note = getIntent().getExtras()
                .getParcelable("ViewNote.Note");
        setupActionBar(note.getTitle(), true,
                false, false);

        // Only added on a fresh start. After recreation the earlier fragment is kept, so adding it
        // again would show two.
        if (savedInstanceState == null) {
            ViewNoteFragment noteFragment =
                    ViewNoteFragment.newInstance(note);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,
                    noteFragment, "ViewNoteFragment").commit();
        }
    }
}
