/*
 * Handles the name dialog for importing a vault from a URI. Typed input is limited by the
 * FileUtils filter, and validateNewName requires a non-empty name that no vault already uses. Once
 * a name is accepted, an ImportTask copies the URI's content under that name behind a spinner.
 */
package com.pelretix.passwordmanager.database;

import android.net.Uri;
import android.text.InputFilter;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.task.DialogStyle;
import com.pelretix.passwordmanager.task.ProgressDialogController;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class ImportNameCallback extends InputCallback {
	final DatabaseManager  manager;
	final BaseActivity	context;
	final Uri		  uri;
	ImportNameCallback(DatabaseManager manager, BaseActivity context, Uri uri) {
		this.manager = manager;
		this.context  = context;
		this.uri      = uri;
	}
	@Override
	public InputFilter getInputFilter() { return FileUtils.createInputFilter(); }
	@Override
	public AlertMessage validate(String name) { return manager.validateNewName(context, name); }
	@Override
	public void onInput(SecureString name) {
		// ImportTask reads uri and manager back from this callback while it runs.
		new ImportTask(this, "IMP", name)
				.execute(new ProgressDialogController(DialogStyle.Spinner,
																							App.getInstance().getString(R.string.import_progress_please_wait),
																							0, 0, false));
	}

}
