/*
 * Host activity callbacks for a course prompt's edit and delete choices.
 */
package com.belsaren.studious.courseedit.dialog;

public interface CoursePromptListener {
    public void onCourseEdit(int position);

    public void onCourseDelete(int position);
}
