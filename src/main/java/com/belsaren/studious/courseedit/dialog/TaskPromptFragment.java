/*
 * Shows a dialog offering edit and delete for one homework, test or note of a course, titled with
 * that item's title. newInstance stores the course index, row index and page; onCreate reads them
 * back, and onCreateView uses page to pick which list to look up and which word the delete
 * confirmation uses. The host activity must implement TaskPromptListener; the edit and confirm
 * listeners pass it the page and row index, not the course index.
 */
package com.belsaren.studious.courseedit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belsaren.studious.R;
import com.belsaren.studious.activity.Courses;
import com.belsaren.studious.calendar.DataException;

public class TaskPromptFragment extends DialogFragment {

    // Variables for class instantiation
    private int courseIndex;
    /**
     * Page picks the item kind: 0 homework, 1 test, 2 note. Package-private so the listener
     * classes can read page and rowIndex.
     */
    int page;
    int rowIndex;

    // Task Type
    private String taskType;

    // Listener
    TaskPromptListener listener;

    // Ask user to confirm task deletion
    final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // taskType is set in onCreateView, so this message, for example "Delete this test?" for
        // page 1, relies on the view having been created first.
        builder.setMessage("Delete this " + taskType + "?").setCancelable(false)
                .setPositiveButton("Delete", new TaskDeleteConfirmListener(this))
                .setNegativeButton("Cancel", new TaskCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Creates a new instance
    public static TaskPromptFragment newInstance(int coursePosition, int position, int page) {
        // position is stored as the row index and coursePosition as the course index, all under
        // keys that onCreate reads.
        TaskPromptFragment fragment = new TaskPromptFragment();
        Bundle args = new Bundle();
        args.putInt("TaskPromptFragment.CoursePosition", coursePosition);
        args.putInt("TaskPromptFragment.Position", position);
        args.putInt("TaskPromptFragment.Page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_task_prompt, container, false);
        LinearLayout editOption = (LinearLayout) view
                .findViewById(R.id.dialog_task_prompt_edit);
        editOption.setOnClickListener(new TaskEditClickListener(this));
        LinearLayout deleteOption = (LinearLayout) view
                .findViewById(R.id.dialog_task_prompt_delete);
        deleteOption.setOnClickListener(new TaskDeleteClickListener(this));

        // Test titles come from getTask and homework titles from getHomework; a page outside 0 to
        // 2 sets neither the title nor taskType.
        switch (page) {
            case 0:
                getDialog().setTitle(
                        Courses.getCourse(getActivity(), courseIndex).getHomework(rowIndex).getTitle());
                taskType = "homework";
                break;
            case 1:
                getDialog().setTitle(Courses.getCourse(getActivity(), courseIndex).getTask(rowIndex).getTitle());
                taskType = "test";
                break;
            case 2:
                getDialog().setTitle(Courses.getCourse(getActivity(), courseIndex).getNote(rowIndex).getTitle());
                taskType = "note";
                break;
        }
        return view;
    }

    // Attach listener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach precedes onCreate and onCreateView, so listener is set before an option can
            // be tapped.
            listener = (TaskPromptListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TaskPromptFragment.OnTaskPromptFinishListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StudiousDialog);

        // Without arguments the default constructor was used, and DataException stops creation.
        if (getArguments() != null) {
            courseIndex = getArguments().getInt("TaskPromptFragment.CoursePosition");
            rowIndex = getArguments().getInt("TaskPromptFragment.Position");
            page = getArguments().getInt("TaskPromptFragment.Page");
        } else
            throw new DataException("Use Fragment.newInstance instead of default constructor.");
    }
}
