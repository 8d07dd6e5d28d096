/*
 * One progress report whose message and progress are each optional. A null part is absent, and the
 * controller applies only the parts that are present.
 */
package com.pelretix.passwordmanager.task;

public class ProgressUpdate {
	private CharSequence message;
	private Integer progress;
	
	public ProgressUpdate() {
		message = null;
		progress = null;
	}
	
	public CharSequence getMessage() {
		return message;
	}

	public boolean hasMessage() {
		return message != null;
	}
	
	public int getProgress() {
		return progress == null ? 0 : progress.intValue();
	}
	
	public boolean hasProgress() {
		return progress != null;
	}
}
