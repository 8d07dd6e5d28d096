/*
 * AsyncTask that drives a BackgroundTask and its optional ProgressDialogController. onPreExecute
 * registers the runner under the task's name, runs the task's own hook and shows the dialog on the
 * current activity, and doInBackground then runs doWork. On finish or cancel the task's matching
 * hook runs, the runner is unregistered, and the dialog is dismissed.
 */
package com.pelretix.passwordmanager.task;

import android.os.AsyncTask;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;

public class TaskRunner extends AsyncTask<Void, ProgressUpdate, Void> {
	final TaskManager manager;
	final ProgressDialogController controller;
	final BackgroundTask task;
	
	/**
	 * Links the controller and the task back to this runner, so that cancelling the dialog reaches
	 * cancel().
	 */
	TaskRunner(String name, TaskManager manager, ProgressDialogController controller, BackgroundTask task) {
		super();
		this.manager = manager;
		this.controller = controller;
		if (controller != null) {
			controller.setTask(this);
		}
		this.task = task;
		task.setTask(this);
	}

	protected Void runWork(Void... args) {
		task.doWork();
		return null;
	}

	public void dismissDialog() {
		if (controller != null) {
			controller.dismiss();
		}
	}

	protected void finishTask(Void result) {
		task.onPostExecute();

		manager.removeTask(task.name);
		if (controller != null) {
			// Unlinking keeps a later dialog cancel from reaching a runner that has already
			// finished.
			controller.setTask(null);
			controller.dismiss();
		}
	}

	protected void reportProgress(ProgressUpdate ... values) {
		if (controller != null) {
			// Only the first update in a batch is applied.
			if (values != null && values.length > 0) {
				controller.update(values[0]);
			}
		}
	}

	@Override
	protected Void doInBackground(Void... args) {
		return runWork(args);
	}
	
	@Override
	protected void onCancelled() {
		task.onCancelled();
		
		manager.removeTask(task.name);
		if (controller != null) {
			controller.setTask(null);
			controller.dismiss();
		}			
	}
	
	@Override
	protected void onPostExecute(Void result) {
		finishTask(result);
	}
	
	@Override
	protected void onPreExecute() {
		manager.addTask(task.name, this);
		task.onPreExecute();
		
		if (controller != null) {
			controller.show(App.getInstance().getCurrentActivity());
		}
	}
	
	@Override
	protected void onProgressUpdate(ProgressUpdate ... values) {
		reportProgress(values);
	}

	public void showDialog(BaseActivity activity) {
		if (controller != null) {
			controller.show(activity);
		}
	}
}
