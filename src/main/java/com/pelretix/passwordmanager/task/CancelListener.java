/*
 * Cancels the running task, with interruption, when its progress dialog is cancelled, and does
 * nothing once the runner has finished or been cancelled and unlinked itself.
 */
package com.pelretix.passwordmanager.task;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final ProgressDialogController controller;

	CancelListener(ProgressDialogController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (controller.task != null) {
			controller.task.cancel(true);
		}
	}
}
