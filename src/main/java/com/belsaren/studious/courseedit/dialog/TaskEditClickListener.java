/*
 * Sends the prompt's page and row index to the activity's onTaskEdit, then dismisses the prompt
 * dialog.
 */
package com.belsaren.studious.courseedit.dialog;

import android.view.View;

class TaskEditClickListener implements View.OnClickListener {

    final TaskPromptFragment taskPrompt;

    TaskEditClickListener(TaskPromptFragment taskPrompt) {
        this.taskPrompt = taskPrompt;
    }

    @Override
    public void onClick(View v) {
        taskPrompt.listener.onTaskEdit(taskPrompt.page, taskPrompt.rowIndex);
        taskPrompt.getDialog().dismiss();
    }
}
