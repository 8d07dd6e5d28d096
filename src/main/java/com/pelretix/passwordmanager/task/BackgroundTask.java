/*
 * Unit of work run by TaskRunner, where doWork runs off the UI thread between onPreExecute and
 * either onPostExecute or onCancelled. Its name is the key TaskManager stores it under.
 */
package com.pelretix.passwordmanager.task;

public abstract class BackgroundTask {
	private TaskRunner task;
	final String name;
	
	public BackgroundTask(String name) {
		task = null;
		this.name = name;
	}

	public abstract void onPreExecute();
	public abstract void doWork();
	public abstract void onPostExecute();
	public abstract void onCancelled();

	public final void execute(ProgressDialogController controller) {
		TaskManager.getInstance().startTask(name, this, controller);
	}

	public final void setTask(TaskRunner runner) {
		task = runner;
	}
}
