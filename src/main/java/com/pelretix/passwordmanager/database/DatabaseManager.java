/*
 * Keeps at most one open vault in the database field and starts every user-facing flow (create,
 * open, view, import, restore, copy, delete, change password) by showing a dialog whose handler
 * calls back into this manager. Vault files are stored as name plus ".palisade" in a "Palisade"
 * folder under external storage, and the static helpers resolve those paths. Writes, restores,
 * copies and creation run as jobs on RobustFileSavingService, and closeSafely closes under the
 * lock that service exposes. Each open method closes the current vault before storing a new one,
 * and closing locks the vault before clearing the field.
 */
package com.pelretix.passwordmanager.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.AutoLogout;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.CategoryActivity;
import com.pelretix.passwordmanager.MainActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.task.DialogStyle;
import com.pelretix.passwordmanager.task.ProgressDialogController;
import com.pelretix.passwordmanager.utility.AlertMessage;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.FileOperation;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the currently open database and drives the dialogs and file
 * operations for creating, opening, importing, restoring and saving databases.
 */
public class DatabaseManager {
	/**
	 * Returns the folder when it already is a directory or when mkdirs creates it. Null input, a
	 * path taken by a plain file, or a failed mkdirs all give null, so callers test for null
	 * instead of catching an exception.
	 */
	public static File ensureDirectory(File folder) {
		if (folder == null) { return null; }
		if (folder.exists() && folder.isDirectory()) { return folder; }
		if (folder.mkdirs())                         { return folder; }
		return null;
	}

	/**
	 * Resolves the "Palisade" folder under external storage, creating it if needed. A failure
	 * surfaces as an IOException, which each caller below either turns into a dialog, prints or
	 * swallows.
	 */
	public static File getDatabaseFolder() throws IOException {
		File root   = Environment.getExternalStorageDirectory().getAbsoluteFile();
		File folder = new File(root, "Palisade");
		if (ensureDirectory(folder) == null)
			throw new IOException("Couldn't create Folder");
		return folder;
	}

	/**
	 * For name "work" this gives Palisade/work.palisade. The file itself is not checked for
	 * existence, but the folder is created as a side effect.
	 */
	public static File getDatabaseFile(String name) throws IOException {
		File folder = getDatabaseFolder();
		return new File(folder, name + ".palisade");
	}

	/**
	 * UI-facing wrapper around getDatabaseFile: when the folder can't be resolved it shows an
	 * error dialog (only if a context is given) and returns null, so callers such as restoreBackup
	 * and validateNewName must test for null.
	 */
	public static File getDatabaseFileOrNull(Context context, String name) {
		File file;
		try {
			file = getDatabaseFile(name);
		} catch (IOException e1) {
			if (context != null)
				Dialogs.showMessage(context, context.getString(R.string.error),
								  context.getString(R.string.error_reading_folder));
			file = null;
		}

		return file;
	}

	/**
	 * Lists the base names of regular files ending in ".palisade", sorted. For example, files
	 * b.palisade, a.palisade and notes.txt give ["a", "b"]. The result is null only when the
	 * folder can't be resolved, and an empty array when nothing matches or listFiles returns null.
	 */
	public static String[] listDatabaseNames() {
		String[] result = null;
		try {
			File          folder = getDatabaseFolder();
			File[]        files  = folder.listFiles();
			ArrayList<String> list = new ArrayList<String>();
			if (files != null)
				for (File file : files)
					if (file.isFile() && file.toString().endsWith(".palisade"))
						list.add(FileUtils.stripSuffix(file.getName(), ".palisade"));
			Collections.sort(list);
			result = new String[list.size()];
			list.toArray(result);
		} catch (IOException e1) {}
		return result;
	}

	/**
	 * The single open vault, or null when none is open. It is package-private, so handlers and
	 * tasks in this package read it directly.
	 */
	VaultFile database = null;

	/**
	 * Returns an empty string rather than null when no vault is open.
	 */
	public String getDatabaseName() {
		return database == null ? "" : database.getName();
	}

	// -- Database lifecycle --------------------------------------------------

	public boolean isReadOnly() { return database != null && database.isReadOnly(); }
	public boolean hasDatabase()    { return database != null; }

	public EntryStore getRootGroup() { return database == null ? null : database.getStore(); }

	/**
	 * Deletes by name with no check against the open vault. Returns false when the folder can't be
	 * resolved or when File.delete fails.
	 */
	public boolean deleteDatabase(String name) {
		boolean result = false;
		try {
			result = getDatabaseFile(name).delete();
		} catch (IOException e) { e.printStackTrace(); }
		return result;
	}

	/**
	 * The lookup goes from the root store to a category; with no vault open it returns null. Range
	 * checks on position are left to the store's getEntry.
	 */
	public Folder getCategoryAt(int position) {
		EntryStore store = getRootGroup();
		return store == null ? null : store.getEntry(position);
	}

	/**
	 * groupPosition picks the category and childPosition the item inside it; a null category
	 * short-circuits to null.
	 */
	public Group getEntryAt(int groupPosition, int childPosition) {
		Folder category = getCategoryAt(groupPosition);
		return category == null ? null : category.getItem(childPosition);
	}

	/**
	 * Only flags the vault dirty. The actual write happens later, when saveBeforeClose or
	 * closeWithPrompt hand a job to the saving service, which ends in saveAtomically.
	 */
	public void save() {
		if (database != null)
			database.markDirty();
	}

	public void closeSafely() {
		if (database != null) {
			synchronized (RobustFileSavingService.getLock()) {
				closeDatabase();
			}
		}
	}

	/**
	 * With a positive auto-logout timeout, pending changes are saved, a delayed logout is
	 * scheduled, the vault stays open and the method returns false. A timeout of zero or less
	 * closes at once through closeWithPrompt and returns true.
	 */
	public boolean lockIfTimedOut(BaseActivity activity) {
		long timeout = AutoLogout.getTimeout();
		boolean closed = false;
		if (timeout > 0) {
			saveBeforeClose(activity);
			AutoLogout.scheduleLogout(activity, timeout);
		} else {
			closeWithPrompt(activity);
			closed = true;
		}
		return closed;
	}

	/**
	 * Returns -1 when no vault is open.
	 */
	public long getInstanceId() {
		return database == null ? -1 : database.getInstanceId();
	}

	/**
	 * Cancels any logout scheduled through AutoLogout, for example by lockIfTimedOut.
	 */
	public void cancelLogout(BaseActivity activity) {
		AutoLogout.cancelLogout();
	}

	/**
	 * Writes pending changes in the background but keeps the vault open. A writable vault first
	 * dismisses the current dialog; a read-only one leaves it showing.
	 */
	public void saveBeforeClose(BaseActivity activity) {
		if (database == null)
			return;
		if (! database.isReadOnly())
			Dialogs.dismiss();
		if (database.isDirty())
			RobustFileSavingService.saveFile(activity, new SaveTask(this));
	}

	/**
	 * Ends the session: a dirty vault is handed to SaveAndRefreshTask, while a clean vault is
	 * closed right here.
	 */
	public void closeWithPrompt(BaseActivity activity) {
		if (database == null)
			return;

		if (! database.isReadOnly())
			Dialogs.dismiss();

		if (database.isDirty())
			RobustFileSavingService.saveFile(activity, new SaveAndRefreshTask(this));
		else
			closeDatabase();
	}

	/**
	 * Runs on the saving service's job. It returns true only when the vault was dirty and both the
	 * temp write and the move succeeded. A clean vault returns false without touching disk, and
	 * any exception is printed and also gives false.
	 */
	boolean saveAtomically(FileOperation job) {
		boolean success = false;
		if (database.isDirty()) {
			try {
				File originalFile = database.getFile();
				// The backup copy is made only when the file already exists, so the first save of
				// a new vault skips it.
				if (originalFile.exists()) {
					// keep a copy of the current file in the backup folder before overwriting it
					File backupFolder = ensureDirectory(BackupManager.getBackupSaveFile(database.getName()));
					job.copyFile(originalFile, job.relocate(originalFile, backupFolder));
				}

				// write to a temporary file first, then move it over the original
				File tempFile = job.replaceExtension(originalFile, ".temp");
				// The original file is replaced only after the temp write reports success, so a
				// failed write leaves the existing vault file as it was.
				if (database.save(tempFile)) {
					FileUtils.moveFile(tempFile, originalFile);
					success = true;
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
		return success;
	}

	/**
	 * Locks the vault before dropping the reference. With no vault open, the field simply stays
	 * null.
	 */
	public void closeDatabase() {
		if (database != null)
			database.lock();
		database = null;
	}

	// -- File helpers --------------------------------------------------------

	public String getDisplayName(Context context, Uri uri) {
		// For content URIs the provider's DISPLAY_NAME column is used. Otherwise, or when the
		// query yields nothing, the last path segment is used: a path /x/home.palisade gives
		// "home.palisade".
		String result = null;
		if (uri.getScheme().equals("content")) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst())
					result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
			} finally {
				// The finally block closes the cursor even when reading the column throws.
				if (cursor != null)
					cursor.close();
			}
		}
		if (result == null) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			// A path with no slash is returned whole.
			if (cut !=  - 1)
				result = result.substring(cut + 1);
		}
		return result;
	}

	/**
	 * Passes the file's fileName to the name dialog. ImportDataHandler receives what the user
	 * enters.
	 */
	public void promptImport(final PalisadeFile file) {
		BaseActivity context = App.getInstance().getCurrentActivity();
		String title  = context.getString(R.string.enter_database_name);
		String ok     = context.getString(R.string.action_import);
		String prompt = file.fileName;
		Dialogs.showInputDialog(context, title, ok, prompt, new ImportDataHandler(this, context, file));
	}

	/**
	 * Unlocks into a local VaultFile first, so a wrong password or any exception returns false and
	 * leaves the current vault open. Only after a successful unlock is the old vault closed and
	 * the new one stored. It is then marked dirty, so the next save writes it out.
	 */
	boolean openFile(File file, SecureString password) {
		boolean success = false;
		VaultFile unlocked = null;
		try {
			unlocked = new VaultFile(file);
			if (!unlocked.unlock(password))
				return success;
		} catch (Exception e) {
			return success;
		}

		// If another file is open, close it first.
		closeDatabase();

		this.database = unlocked;
		this.database.markDirty();
		success = true;
		return success;
	}

	/**
	 * Unlike the two-argument form, this closes the current vault first and stores the new
	 * VaultFile before unlock runs, so hasDatabase is true after the call even when unlock returns
	 * false. A DatabaseException from construction or unlock propagates.
	 */
	public boolean openFile(File file, SecureString password, AccessMode mode) throws DatabaseException {
		// If another file is open, close it first.
		closeDatabase();

		// open physical file
		this.database = new VaultFile(file, mode);
		return this.database.unlock(password);
	}

	/**
	 * The current vault is already closed when the URI can't be opened; that case becomes a
	 * DatabaseException with IO_FILE_NOT_FOUND. The result is load's answer, and the stream is
	 * closed in finally whatever load does.
	 */
	public boolean openFromUri(UriDatabaseSource param, SecureString password) throws DatabaseException {
		closeDatabase();
		InputStream in;
		try {
			in = App.getInstance().getContentResolver().openInputStream(param.uri);
		} catch (FileNotFoundException e) {
			throw new DatabaseException(ErrorCode.IO_FILE_NOT_FOUND, e);
		}

		try {
			this.database = new VaultFile(param.name);
			return database.load(in, password);
		} finally {
			// openInputStream may return null, so closing is guarded.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * Decrypts behind a spinner on DecryptDatabaseTask. The source is passed through as an Object
	 * for that task to read, and mode selects the access mode.
	 */
	public void loadDatabaseInBackground(Object source, SecureString password, AccessMode mode) {
		new DecryptDatabaseTask(this, "OD", password, source, mode)
				.execute(new ProgressDialogController(DialogStyle.Spinner,
																							App.getInstance().getString(R.string.progress_please_wait),
																							0, 0, false));
	}


	// -- Password prompts

	void promptPassword(final BaseActivity context,
															final ResultCallback listener,
															final File file) {
		// This and the prompt methods below only build strings and show a dialog; the handler
		// passed in receives the input and decides the next step.
		final String title  = context.getString(R.string.password_enter);
		final String ok     = context.getString(R.string.action_next);
		Dialogs.showPromptDialog(context, title, ok, new CreateDatabaseFileHandler(this, context, listener, file));
	}

	void promptNewPassword(final Context context) {
		final String title   = context.getString(R.string.password_enter_new);
		final String ok      = context.getString(R.string.action_next);
		Dialogs.showPromptDialog(context, title, ok, new ImportFileHandler(this, context));
	}

	void promptRetypeNewPassword(Context context, SecureString originalPassword) {
		String title = context.getString(R.string.password_retype_new);
		String ok    = context.getString(R.string.action_change);
		// originalPassword travels with OpenFileHandler into the retype step.
		Dialogs.showPromptDialog(context, title, ok, new OpenFileHandler(this, context, originalPassword));
	}

	/**
	 * Does nothing when there is no current activity. Otherwise the change runs as a
	 * saving-service job.
	 */
	void changePassword(SecureString password) {
		BaseActivity ctx = App.getInstance().getCurrentActivity();
		if (ctx != null)
			RobustFileSavingService.saveFile(ctx, new ChangePasswordTask(this, password, ctx));
	}

	void promptDatabaseName(BaseActivity ctx, ResultCallback listener) {
		String title = ctx.getString(R.string.enter_database_name);
		String ok    = ctx.getString(R.string.action_next);
		Dialogs.showInputDialog(ctx, title, ok, new ChangeFileHandler(this, ctx, listener));
	}

	void promptCreatePassword(BaseActivity ctx, ResultCallback listener, File file) {
		String title   = ctx.getString(R.string.password_create);
		String ok      = ctx.getString(R.string.action_next);
		String message = ctx.getString(R.string.password_create_message);
		Dialogs.showActionDialog(ctx, title, ok, message, new OpenDatabaseTask(this, ctx, listener, file));
	}

	final void promptRetypePassword(BaseActivity ctx, ResultCallback listener, File file, SecureString password) {
		String title = ctx.getString(R.string.password_retype);
		String ok    = ctx.getString(R.string.action_next);
		Dialogs.showPromptDialog(ctx, title, ok, new OpenDatabaseFileHandler(this, ctx, password, listener, file));
	}

	/**
	 * Does nothing without a current activity. It refreshes the main list when that is current,
	 * then either offers to open the restored vault by name or shows the restore error.
	 */
	void showRestoreResult(boolean success, String name) {
		BaseActivity ctx = App.getInstance().getCurrentActivity();
		if (ctx == null)
			return;
		if (ctx instanceof MainActivity)
			((MainActivity) ctx).refreshData();
		if (success) {
			Dialogs.dismiss();
			String title = ctx.getString(R.string.success);
			String ok    = ctx.getString(R.string.action_open);
			String msg   = ctx.getString(R.string.restore_done);
			Dialogs.showActionDialog(ctx, title, ok, msg, new OpenAfterImportCallback(this, name));
		} else
			Dialogs.showMessage(ctx, ctx.getString(R.string.error),
												ctx.getString(R.string.restore_error));
	}

	/**
	 * When the target vault file doesn't exist, the URI is copied straight away as a background
	 * job. Otherwise a confirmation dialog shows the backup name and a warning, and RestoreUriTask
	 * takes over if the user confirms.
	 */
	public void restoreBackup(BaseActivity ctx, Uri uri, String backupName, String databaseName) {
		File destFile = getDatabaseFileOrNull(ctx, databaseName);
		if (destFile == null)
			return;
		if (! destFile.exists()) {
			RobustFileSavingService.saveFile(ctx, new CopyUriToFileJob(this, uri, destFile, databaseName),
											 ctx.getString(R.string.restore_progress));
		} else {
			String title = databaseName;
			String ok    = ctx.getString(R.string.action_restore);
			String msg   =
					backupName + "\n\n" + ctx.getString(R.string.restore_check);
			Dialogs.showActionDialog(ctx, title, ok, msg,
															 new RestoreUriTask(this, ctx, destFile, uri, databaseName));
		}
	}

	/**
	 * Same branching as restoreBackup but for a local file. It returns true when either the copy
	 * or the confirmation dialog was started, and false only when the target path can't be
	 * resolved.
	 */
	public boolean restoreFile(BaseActivity ctx, File sourceFile, String backupName, String databaseName) {
		boolean started      = false;
		File    databaseFile = getDatabaseFileOrNull(ctx, databaseName);
		if (databaseFile == null)
			return started;
		if (! databaseFile.exists()) {
			RobustFileSavingService.saveFile(ctx, new RestoreTask(this, sourceFile, databaseFile, databaseName),
											 ctx.getString(R.string.restore_progress));
			started = true;
		} else {
			String title = databaseName;
			String ok    = ctx.getString(R.string.action_restore);
			String msg   =
					backupName + "\n\n" + ctx.getString(R.string.restore_check);
			Dialogs.showActionDialog(ctx, title, ok, msg, new RestoreFileTask(this, ctx, databaseFile, sourceFile, databaseName));
			started = true;
		}
		return started;
	}

	public void viewBackup(BaseActivity ctx, Uri uri) {
		// The display name without its suffix becomes the dialog title: "home.palisade" gives
		// "home".
		promptViewBackup(ctx, uri, FileUtils.stripSuffix(getDisplayName(ctx, uri), ".palisade"));
	}

	/**
	 * A non-null name means ImportTask finished writing that vault; null leads to the import error
	 * message.
	 */
	void showImportResult(String name) {
		BaseActivity ctx = App.getInstance().getCurrentActivity();
		if (ctx == null)
			return;
		if (ctx instanceof MainActivity)
			((MainActivity) ctx).refreshData();
		if (name != null) {
			Dialogs.dismiss();
			String         title   = ctx.getString(R.string.success);
			String         ok      = ctx.getString(R.string.action_open);
			String         message = ctx.getString(R.string.import_done);
			Dialogs.showActionDialog(ctx, title, ok, message, new RemoveCategoryTask(this, name));
		} else
			Dialogs.showMessage(ctx, ctx.getString(R.string.error),
												ctx.getString(R.string.import_error));
	}

	public void createDatabase(BaseActivity ctx, ResultCallback listener, File newFile,
														 SecureString password) {
		// Creation runs as a saving-service job, with a wait message shown while it works.
		RobustFileSavingService.saveFile(ctx, new CreateDatabaseTask(this, newFile, password, listener, ctx),
																		 ctx.getString(R.string.database_creation_wait));
	}

	/**
	 * No existence check is made on targetName here. Returns false when either path cannot be
	 * resolved or the copy fails.
	 */
	public boolean copyDatabase(String source, String targetName) {
		boolean success = false;
		try {
			File sourceFile = getDatabaseFile(source);
			File destinationFile = getDatabaseFile(targetName);
			success = FileUtils.copyFile(sourceFile, destinationFile);
		} catch (IOException e1) { e1.printStackTrace(); }
		return success;
	}

	/**
	 * Null means valid. Null input and passwords shorter than four characters are rejected, so "abc"
	 * fails and "abcd" passes.
	 */
	AlertMessage validatePasswordLength(Context context, String password) {
		String  title   = context.getString(R.string.attention);
		boolean ok      = password != null && password.length() >= 4;
		if (ok) { return null; }
		String  message = context.getString(R.string.password_must_be_long);
		return new AlertMessage(title, message);
	}

	/**
	 * Shows the prompt only when a vault is open. The title and wrong-password strings go to the
	 * handler for its later messages.
	 */
	public void promptChangePassword(final CategoryActivity ctx) {
		String         title   = ctx.getString(R.string.attention);
		String         wrongp   = ctx.getString(R.string.password_incorrect);
		String         message = ctx.getString(R.string.password_enter_current);
		String         ok      = ctx.getString(R.string.action_next);
		if (database != null) {
			Dialogs.showPromptDialog(ctx, message, ok, new CategoryPasswordHandler(this, title, wrongp, ctx));
		}
	}

	/**
	 * Returns null when the two passwords match. password_a stays a SecureString and is compared
	 * against the plain string through equalsString.
	 */
	AlertMessage validatePasswordMatch(Context context, SecureString password_a, String password_b) {
		String title = context.getString(R.string.attention);
		String message = context.getString(R.string.password_not_match);
		return ! password_a.equalsString(password_b) ? new AlertMessage(title, message) : null;
	}

	public void promptOpenDatabase(Context context, String name, File file) {
		String title = name;
		String message = context.getString(R.string.password_enter);
		String ok = context.getString(R.string.action_open);
		// Opens with ReadWriteOpenHandler; viewDatabase shows the same kind of dialog but with
		// ReadOnlyOpenHandler.
		Dialogs.showPasswordDialog(context, title, message, ok, new ReadWriteOpenHandler(this, file));
	}

	public void promptCreateDatabase(BaseActivity context, ResultCallback listener) {
		String nameRequest = context.getString(R.string.enter_database_name);
		String nextStep = context.getString(R.string.action_next);
		String warning = context.getString(R.string.message_create_database);
		Dialogs.showActionDialog(context, nameRequest, nextStep, warning,
														 new ClearDatabaseTask(this, context, listener));
	}

	public void viewDatabase(Context context, File file) {
		// The title is the file's base name: work.palisade shows "work".
		Dialogs.showPasswordDialog(context, FileUtils.stripSuffix(file.getName(), ".palisade"),
															 context.getString(R.string.password_enter),
															 context.getString(R.string.action_view), new ReadOnlyOpenHandler(this, file));
	}

	/**
	 * Does nothing without a current activity. It builds the same path that getDatabaseFile would,
	 * and a folder error is only printed, with no dialog shown.
	 */
	public void openDatabaseByName(String name) {
		BaseActivity context = App.getInstance().getCurrentActivity();
		if (context == null) { return; }
		try {
			promptOpenDatabase(context, name, new File(DatabaseManager.getDatabaseFolder(), name + ".palisade"));
		} catch (IOException e) { e.printStackTrace(); }
	}

	public void promptImport(final BaseActivity context, final Uri uri, final String name) {
		final String title  = context.getString(R.string.enter_database_name);
		final String ok     = context.getString(R.string.action_import);
		// ImportNameCallback validates the entered name and starts the import from uri.
		Dialogs.showInputDialog(context, title, ok, name, new ImportNameCallback(this, context, uri));
	}

	public void promptViewBackup(final BaseActivity context, final Uri backupUri, final String name) {
		final String title = name;
		final String message = context.getString(R.string.password_enter);
		final String ok = context.getString(R.string.action_view);
		Dialogs.showPasswordDialog(context, title, message, ok, new UriOpenHandler(this, name, backupUri));
	}

	/**
	 * If action_copy reads "Copy", a file named work gets the title "Copy 'work'".
	 */
	public void promptCopyDatabase(Context context, final String fileName, final ResultCallback callback) {
		final String action = context.getString(R.string.action_copy);
		final String title = action + " '" + fileName + "'";
		final String prompt = context.getString(R.string.enter_new_name);
		Dialogs.showTextInput(context, title, prompt, action,
														 new PasswordCheckHandler(this, context, fileName, callback));
	}

	/**
	 * Returns null when the name is usable: it is non-empty, the folder can be resolved, and no
	 * vault with that name exists. For example, "work" when work.palisade exists gives the
	 * already-exists message. An unresolvable folder also makes getDatabaseFileOrNull show its own
	 * dialog.
	 */
	AlertMessage validateNewName(Context context, String name) {
		String title  = context.getString(R.string.database_name);
		AlertMessage result = null;
		if (name == null || name.length() == 0) {
			String message = context.getString(R.string.database_name_not_blank);
			result = new AlertMessage(title, message);
		} else {
			File fileTest = getDatabaseFileOrNull(context, name);
			if (fileTest == null) {
				String message = context.getString(R.string.error_reading_folder);
				result = new AlertMessage(context.getString(R.string.error), message);
			} else if (fileTest.exists()) {
				String message = context.getString(R.string.database_name_already_exists);
				result = new AlertMessage(title, message);
			}
		}
		return result;
	}


	/**
	 * Deletion is confirmed by typed text: the handler gets the expected match string along with
	 * the success title and message to show afterwards.
	 */
	public void promptDeleteDatabase(Context context, final String fileName, final ResultCallback callback) {
		final String action = context.getString(R.string.action_delete);
		final String title = action + " '" + fileName + "'";
		final String prompt = context.getString(R.string.type_delete);
		final String matchString = context.getString(R.string.type_delete_match);
		final String ok = context.getString(R.string.action_confirm);
		final String message = context.getString(R.string.has_been_deleted);
		final String resultTitle = context.getString(R.string.success);
		Dialogs.showTextInput(context, title, prompt, ok, new VerifyPasswordHandler(
				this, matchString, fileName, context, resultTitle, message, callback));
	}
}
