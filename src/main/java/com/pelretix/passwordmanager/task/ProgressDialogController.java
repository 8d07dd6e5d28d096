package com.pelretix.passwordmanager.task;

import android.app.ProgressDialog;

import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;

/**
 * Owns at most one ProgressDialog at a time. It keeps the message and progress so a dialog built
 * for a new activity shows the same text and bar.
 */
public class ProgressDialogController {
	TaskRunner task;
	private final DialogStyle style;
	private CharSequence message;
	private int progress;
	private final int max;
	private ProgressDialog dialog;
	private final boolean cancelable;
	
	public ProgressDialogController(DialogStyle style, CharSequence message, int progress, int max, boolean cancelable) {
		task = null;
		dialog = null;
		this.style = style;
		this.message = message;
		this.progress = progress;
		this.max = max;
		this.cancelable = cancelable;
	}
	
	/**
	 * Does nothing when no dialog is shown.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public void update(ProgressUpdate update) {
		// Updates that arrive while no dialog is shown are still stored, so show puts them on the
		// next dialog.
		if (update.hasMessage()) {
			message = update.getMessage();
			if (dialog != null)
				dialog.setMessage(message);
		}

		if (update.hasProgress()) {
			progress = update.getProgress();
			if (dialog != null)
				dialog.setProgress(progress);
		}
	}
	
	public void setTask(TaskRunner task) {
		this.task = task;
	}
	
	public void show(BaseActivity context) {
		// Any previous dialog is closed first, so attaching again never stacks two dialogs.
		dismiss();
		// A null activity leaves the controller with no dialog.
		if (context != null) {
			switch(style) {
			// Unlisted styles fall through to Hidden, which shows nothing.
			default:
			case Hidden:
				dialog = null;
				break;
				
			case Spinner:
				dialog = new ProgressDialog(context, R.style.MyProgressDialogStyle);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				break;
				
			case ProgressBar:
				dialog = new ProgressDialog(context, R.style.MyProgressDialogStyle);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				break;
			}
			
			if (dialog != null) {
				// A negative maximum means the progress is indeterminate
				if (max >= 0) {
					dialog.setIndeterminate(false);
					dialog.setMax(max);
				} else {
					dialog.setIndeterminate(true);
				}
				
				dialog.setMessage(message);
				dialog.setProgress(progress);
				dialog.setCancelable(cancelable);
				// Touching outside never cancels. The back button cancels only when cancelable is
				// set.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new CancelListener(this));
				dialog.show();
			}
		}
	}
}
