/*
 * Host activity callbacks for a task prompt's edit and delete choices.
 */
package com.belsaren.studious.courseedit.dialog;

public interface TaskPromptListener {
    public void onTaskEdit(int page, int position);

    public void onTaskDelete(int page, int position);
}
