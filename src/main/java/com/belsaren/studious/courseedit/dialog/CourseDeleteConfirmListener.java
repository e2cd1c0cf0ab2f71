/*
 * Reports the confirmed deletion to the prompt's activity listener, then dismisses the prompt
 * dialog beneath the confirmation.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class CourseDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CoursePromptFragment coursePrompt;
    /**
     * Course index captured when the confirmation was built.
     */
    private final int position;

    CourseDeleteConfirmListener(CoursePromptFragment coursePrompt, int position) {
        this.coursePrompt = coursePrompt;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        coursePrompt.listener.onCourseDelete(position);
        coursePrompt.getDialog().dismiss();
    }
}
