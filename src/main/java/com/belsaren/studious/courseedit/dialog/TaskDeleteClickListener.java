/*
 * Opens the prompt's delete confirmation, whose message names the task type, when the delete
 * option is tapped.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class TaskDeleteClickListener implements View.OnClickListener {

    final TaskPromptFragment taskPrompt;

    TaskDeleteClickListener(TaskPromptFragment taskPrompt) {
        this.taskPrompt = taskPrompt;
    }

    @Override
    public void onClick(View v) {
        taskPrompt.showDeleteDialog();
    }
}
