/*
 * Cancels the task delete confirmation on its negative button, leaving the task and the prompt
 * dialog unchanged.
 */
package com.belsaren.studious.courseedit.dialog;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnClickListener {

    final TaskPromptFragment taskPrompt;

    TaskCancelListener(TaskPromptFragment taskPrompt) {
        this.taskPrompt = taskPrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
