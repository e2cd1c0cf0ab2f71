/*
 * Reports the confirmed deletion with the prompt's page and row index to the activity listener,
 * then dismisses the prompt dialog.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class TaskDeleteConfirmListener implements DialogInterface.OnClickListener {

    final TaskPromptFragment taskPrompt;

    TaskDeleteConfirmListener(TaskPromptFragment taskPrompt) {
        this.taskPrompt = taskPrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        taskPrompt.listener.onTaskDelete(taskPrompt.page, taskPrompt.rowIndex);
        taskPrompt.getDialog().dismiss();
    }
}
