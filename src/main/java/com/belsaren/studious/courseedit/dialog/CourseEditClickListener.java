/*
 * Passes the prompt's course position to the activity's onCourseEdit, then dismisses the prompt
 * dialog.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class CourseEditClickListener implements View.OnClickListener {

    final CoursePromptFragment coursePrompt;

    CourseEditClickListener(CoursePromptFragment coursePrompt) {
        this.coursePrompt = coursePrompt;
    }

    @Override
    public void onClick(View v) {
        coursePrompt.listener.onCourseEdit(coursePrompt.coursePosition);
        coursePrompt.getDialog().dismiss();
    }
}
