/*
 * Cancels the delete confirmation when its negative button is pressed, leaving the course and the
 * prompt dialog as they are.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class CourseCancelListener implements DialogInterface.OnClickListener {

    final CoursePromptFragment coursePrompt;

    CourseCancelListener(CoursePromptFragment coursePrompt) {
        this.coursePrompt = coursePrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
