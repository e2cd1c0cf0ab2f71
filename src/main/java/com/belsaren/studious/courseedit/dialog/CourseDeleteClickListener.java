/*
 * Opens the delete confirmation for the prompt's course position when the prompt's delete option
 * is tapped.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class CourseDeleteClickListener implements View.OnClickListener {

    final CoursePromptFragment coursePrompt;

    CourseDeleteClickListener(CoursePromptFragment coursePrompt) {
        this.coursePrompt = coursePrompt;
    }

    @Override
    public void onClick(View v) {
        coursePrompt.confirmDelete(coursePrompt.coursePosition);
    }
}
