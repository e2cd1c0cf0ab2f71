/*
 * Shows a dialog titled with a course's name that offers edit and delete for that course. The
 * index arrives through newInstance arguments and is read in onCreate. The host activity, which
 * must implement CoursePromptListener, receives onCourseEdit directly, or onCourseDelete after a
 * second confirmation built by confirmDelete. The small listener classes read coursePosition and
 * listener, which is why those fields are package-private.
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

public class CoursePromptFragment extends DialogFragment {

    // Variables for class instantiation
    int coursePosition;

    // Listener
    CoursePromptListener listener;

    // Ask user to confirm class deletion
    void confirmDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) means a back press cannot dismiss it; only Delete or Cancel closes
        // it.
        builder.setMessage("Delete this class?").setCancelable(false)
                .setPositiveButton("Delete", new CourseDeleteConfirmListener(this, position))
                .setNegativeButton("Cancel", new CourseCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Creates a new instance
    public static CoursePromptFragment newInstance(int coursePosition) {
        CoursePromptFragment fragment = new CoursePromptFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putInt("TaskPromptFragment.CoursePosition", coursePosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Uses the same layout as TaskPromptFragment.
        View view = inflater.inflate(R.layout.fragment_dialog_task_prompt, container, false);
        LinearLayout editOption = (LinearLayout) view
                .findViewById(R.id.dialog_task_prompt_edit);
        editOption.setOnClickListener(new CourseEditClickListener(this));
        LinearLayout deleteOption = (LinearLayout) view
                .findViewById(R.id.dialog_task_prompt_delete);
        deleteOption.setOnClickListener(new CourseDeleteClickListener(this));


        // The title comes from the Courses.getCourses() list, so coursePosition must be a valid
        // index there.
        getDialog().setTitle(Courses.getCourses().get(coursePosition).getInfo().getName());
        return view;
    }

    // Attach listener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreate and onCreateView, so listener is set before any option
            // can be tapped.
            listener = (CoursePromptListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CoursePromptFragment.OnCoursePromptFinishListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StudiousDialog);

        // Missing arguments mean the default constructor was used, and DataException stops
        // creation.
        if (getArguments() != null) {
            coursePosition = getArguments().getInt("TaskPromptFragment.CoursePosition");
        } else
            throw new DataException("Use Fragment.newInstance instead of default constructor.");
    }
}
