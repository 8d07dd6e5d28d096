/*
 * Creates, lists, restores and deletes timestamped backups of database files. A backup is named
 * from the database name, a space, a yyyy-MM-dd HH:mm:ss stamp and .palisade, and sits in a
 * per-database folder under backup. A per-database folder under backupsave may hold a stampless
 * name.palisade file, and the listing dialogs read both places. exportBackup copies the database
 * in the background, the select and chooser dialogs hand the chosen file to a FileCallback, and
 * importBackupFile starts a system picker whose result returns through handleImportResult under
 * request code 10.
 */
package com.pelretix.passwordmanager.database;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.MainActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.utility.ChooserIntentBuilder;
import com.pelretix.passwordmanager.utility.Dialogs;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.RobustFileSavingService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * DatabaseManager interface helper for backup functionality
 */
public class BackupManager {
	/**
	 * The last second handed out, shared by all threads in the process; compareAndSet on it gives
	 * concurrent callers distinct seconds.
	 */
	private static final AtomicLong lastTimestamp = new AtomicLong();

	// Returns a timestamp (whole seconds, in millis) strictly later than any returned before
	static private long nextUniqueTimestamp(long tsMillis) {
		long ts = tsMillis / 1000L;
		while (true) {
			long curr = lastTimestamp.get();
			// Example: tsMillis 5500 gives ts 5; if 5 was already used, ts becomes 6 and 6000 is
			// returned, so two backups made within one second get different names.
			if (curr >= ts)
				ts = curr + 1;
			// If another thread changed the value in the meantime, the loop retries with the fresh
			// value.
			if (lastTimestamp.compareAndSet(curr, ts))
				return ts * 1000L;
		}
	}

	static public File getBackupFile(String databaseName) throws IOException {
		return new File(getBackupDir(), databaseName);
	}

	/**
	 * Zero-padded fields from year down to second make the names sort in time order, and the fixed
	 * locale keeps them independent of the device language. A new instance is made per call
	 * because SimpleDateFormat holds mutable state.
	 */
	static public SimpleDateFormat getDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	}

	/**
	 * Lists the databases that have backups. Picking one and then one of its files leads to the
	 * options of showFileOptions, and with nothing to list a message is shown instead.
	 */
	static public void showRestoreDialog(final MainActivity activity) {
		if (!showBackupSelectDialog(activity, new ImportFileCallback(activity)))
			Dialogs.showMessage(activity, activity.getString(R.string.attention), activity.getString(R.string.backup_empty_view));
	}

    public static void importBackupFile(BaseActivity activity) {
        ChooserIntentBuilder builder = new ChooserIntentBuilder();
        // The open-document intent, on newer platforms, and the filtered get-content handlers are
        // offered together in one chooser.
        configureOpenDocumentIntent(builder);
        addGetContentIntent(builder);
        Intent chooser = builder.createChooser(activity.getString(R.string.intent_select_from));
        // Request code 10 must match the check in handleImportResult, which handles the returned
        // document.
        activity.startActivityForResult(chooser, 10);
    }

    public static void showFileOptions(final BaseActivity activity, File file) {
        PalisadeFile dialogHelper = new PalisadeFile(file);
        // A non-null databaseFile adds Restore. Option order must match the item indices in
        // BackupActionListener and ImportActionListener.
        if (dialogHelper.databaseFile != null) {
            String[] options = { activity.getString(R.string.action_view), activity.getString(R.string.action_import), activity.getString(R.string.action_restore) };
            Dialogs.showListDialog(activity, dialogHelper.fileName, options, new BackupActionListener(dialogHelper), false);
        }
        else {
            String[] options = { activity.getString(R.string.action_view), activity.getString(R.string.action_import) };
            Dialogs.showListDialog(activity, dialogHelper.fileName, options, new ImportActionListener(dialogHelper), false);
        }
    }

	/**
	 * Nothing is copied when either the database file or a new backup file can't be had. The copy
	 * runs through RobustFileSavingService, and BackupSaveTask then offers to share the result.
	 */
	static public void exportBackup(final BaseActivity activity, String existingName) {
		File srcFile = DatabaseManager.getDatabaseFileOrNull(activity, existingName);
		if (srcFile != null) {
			File destFile = BackupManager.createBackupFile(existingName);
			if (destFile != null)
				RobustFileSavingService.saveFile(activity, new BackupSaveTask(srcFile, destFile, activity));
		}
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void configureOpenDocumentIntent(ChooserIntentBuilder chooser) {
        // ACTION_OPEN_DOCUMENT exists from KitKat on, so on older platforms the chooser holds only
        // the get-content entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/*");
            chooser.addIntent(intent);
        }
    }

	static public void shareBackup(File targetFile) {
		// Shares through whichever activity is current at call time, not the one that started the
		// save; with none, the share is skipped.
		BaseActivity activity = App.getInstance().getCurrentActivity();
		if (activity != null) {
			Uri fileUri = Uri.fromFile(targetFile);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType(activity.getString(R.string.mime_type));
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			activity.startActivity(shareIntent);
		}
	}

    // Returns true if event handled
    public static boolean handleImportResult(BaseActivity activity, int requestCode, Intent data) {
        Uri uri = data.getData();
        // The uri and the request code must both match. Anything else returns false, so the caller
        // can handle the result itself.
        if (uri != null && requestCode == 10) {
            DatabaseManager handler = App.getSessionManager();
            String displayName = handler.getDisplayName(activity, uri);
            displayName = FileUtils.stripSuffix(displayName, ".palisade");
            // stripTimestamp returns null only for a null argument, so Restore is dropped only
            // when no display name was found; otherwise baseName is the name without its trailing
            // stamp.
            String baseName = BackupManager.stripTimestamp(displayName);
            String[] options;
            if (baseName != null)
                options = new String[] { activity.getString(R.string.action_view), activity.getString(R.string.action_import), activity.getString(R.string.action_restore) };
            else
                options = new String[] { activity.getString(R.string.action_view), activity.getString(R.string.action_import) };

            // Option order must match the item indices in BackupChoiceListener.
            Dialogs.showListDialog(activity, displayName, options, new BackupChoiceListener(handler, activity, uri, displayName, baseName), false);
            return true;
        }
        return false;
    }

	static public boolean showBackupSelectDialog(BaseActivity activity, FileCallback action) {
		try {
			// Database names are the subfolder names of both the backup and the backupsave
			// folders, merged without duplicates and sorted.
			ArrayList<String> names = new ArrayList<String>();
			File folder = getBackupDir();
			if (folder.exists()) {
				File[] files = folder.listFiles();
				if (files != null)
					for (File file : files)
						if (file.isDirectory())
							names.add(file.getName());
			}
			folder = getBackupSaveDir();
			if (folder.exists()) {
				File[] files = folder.listFiles();
				if (files != null)
					for (File file : files)
						if (file.isDirectory()) {
							String name = file.getName();
							if (!names.contains(name))
								names.add(name);
						}
			}
			// False results when no folder exists, none holds subfolders, or a folder can't be
			// resolved, and the caller then shows its empty notice.
			if (names.size() > 0) {
				Collections.sort(names);
				ArrayAdapter<String> nameAdapter = new SelectDialogAdapter(activity, R.layout.select_dialog_database, android.R.id.text1, names);
				AlertDialog dlg = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).setTitle(activity.getString(R.string.action_select)).setAdapter(nameAdapter, new DatabaseSelectListener(names, activity, action)).create();
				dlg.setCanceledOnTouchOutside(true);
				Dialogs.track(dlg);
				dlg.show();
				return true;
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	static public boolean showBackupChooser(BaseActivity activity, File backupDir, File saveDir, String baseName, FileCallback action, boolean allowView) {
		ArrayList<FileTarget> entries = null;
		if (backupDir.exists()) {
			// Lists only names that start with baseName and end with .palisade.
			String[] list = backupDir.list(new BackupNameFilter(baseName));
			if (list != null) {
				entries = new ArrayList<>(list.length);
				// The label is what lies between the base name plus one separator character and
				// the suffix, so for base "db" a file named "db", a space, a stamp and .palisade
				// gets the stamp as its label.
				int padding = baseName.length() + 1;
				int trim = ".palisade".length();
				for (String name : list) {
					String label = name.substring(padding, name.length() - trim);
					entries.add(new FileTarget(backupDir, name, label));
				}
			}
		}

		if (saveDir.exists()) {
			String target = baseName + ".palisade";
			if (new File(saveDir, target).exists()) {
				if (entries == null)
					entries = new ArrayList<>();
				// The save file is labelled with the last_save string instead of a stamp.
				entries.add(new FileTarget(saveDir, target, activity.getString(R.string.last_save)));
			}
		}

		if (entries != null && entries.size() > 0) {
			// Descending name order puts the newest stamps first. The save file "db.palisade"
			// comes ahead of all stamped names because '.' sorts after the space.
			Collections.sort(entries, new ReverseNameComparator());
			BackupListDialog diag = new BackupListDialog(baseName, entries, allowView);
			// The -1 checked item leaves no row preselected, and setDialog then shows the dialog.
			AlertDialog dlg = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
					.setTitle(baseName)
					.setSingleChoiceItems(diag.createAdapter(activity), -1, new BackupEntryClickListener(action, diag))
					.create();
			dlg.setCanceledOnTouchOutside(true);
			Dialogs.track(dlg);
			diag.setDialog(dlg);
			return true;
		}
		// False means neither folder gave any entry and no dialog was shown.
		return false;
	}

	static private boolean isLengthMismatch(String text, int length) {
		return text.length() != length;
	}

	/**
	 * Checks positions minIndex through maxIndex, both inclusive; the caller must make sure the
	 * string is long enough.
	 */
	static private boolean containsNonDigit(String text, int minIndex, int maxIndex) {
		for (int i = minIndex; i <= maxIndex; i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A name counts as a backup of a database when it begins with that name and ends with
	 * .palisade.
	 */
	static public boolean isBackupOf(String text, String displayName) {
		return text.endsWith(".palisade") && text.startsWith(displayName);
	}

	static private File getBackupDir() throws IOException {
		return new File(DatabaseManager.getDatabaseFolder(), "backup");
	}

	static public File getBackupSaveFile(String databaseName) throws IOException {
		return new File(getBackupSaveDir(), databaseName);
	}

	/**
	 * Any of '-', ':' or '_' is accepted at a separator position.
	 */
	static private boolean isNotSeparator(String str, int idx) {
		char c = str.charAt(idx);
		return (c != '-' && c != ':' && c != '_');
	}

	public static void addGetContentIntent(ChooserIntentBuilder chooser) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("application/octet-stream");
		// Each resolved handler goes through ContentPickerIntentFactory before it is added.
		chooser.addResolvedIntents(intent, new ContentPickerIntentFactory());
	}

	/**
	 * Opens the chooser, with view buttons, for one database so that the chosen file is restored
	 * onto it. Nothing is shown when neither folder exists.
	 */
	static public void offerRestore(BaseActivity activity, String databaseName) {
		try {
			File backupFolder = BackupManager.getBackupFile(databaseName);
			File saveFolder = BackupManager.getBackupSaveFile(databaseName);
			if (backupFolder.exists() || saveFolder.exists()) {
				showBackupChooser(activity, backupFolder, saveFolder, databaseName, new BackupRestoreCallback(activity, databaseName), true);
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	static private File getBackupSaveDir() throws IOException {
		return new File(DatabaseManager.getDatabaseFolder(), "backupsave");
	}

	// Removes a trailing " yyyy-MM-dd HH:mm:ss" stamp; names without a valid stamp are returned without the suffix only
	static public String stripTimestamp(String name) {
		if (name == null)
			return null;
		String result = FileUtils.stripSuffix(name, ".palisade");
		// With no space before the time, pos is -1 and the name has no valid stamp.
		int pos = result.lastIndexOf(' ');
		String time = result.substring(pos + 1);
		// A six-character time must be all digits. Any other length must be exactly eight
		// characters in the HH:mm:ss shape.
		if (time.length() == 6) {
			if (BackupManager.containsNonDigit(time, 0, 5))
				return result;
		}
		else {
			if (BackupManager.isLengthMismatch(time, 8)) return result;
			if (BackupManager.containsNonDigit(time, 0, 1) || BackupManager.isNotSeparator(time, 2)) return result;
			if (BackupManager.containsNonDigit(time, 3, 4) || BackupManager.isNotSeparator(time, 5)) return result;
			if (BackupManager.containsNonDigit(time, 6, 7)) return result;
		}
		if (pos < 0) return result;
		// The date is the word before the time, and both must pass before the stamp is removed.
		String prefix = result.substring(0, pos);
		pos = prefix.lastIndexOf(' ');
		String day = prefix.substring(pos + 1);
		if (BackupManager.isLengthMismatch(day, 10)) return result;
		if (BackupManager.containsNonDigit(day, 0, 3) || BackupManager.isNotSeparator(day, 4)) return result;
		if (BackupManager.containsNonDigit(day, 5, 6) || BackupManager.isNotSeparator(day, 7)) return result;
		if (BackupManager.containsNonDigit(day, 8, 9)) return result;

		// A date with no name before it is no valid stamp.
		if (pos < 0) return result;
		// Returns everything before the space that precedes the date, so "my db" followed by a
		// stamp gives "my db".
		return prefix.substring(0, pos);
	}

	/**
	 * The new backup name uses the current time, moved on to a second not used before in this
	 * process.
	 */
	static public String buildBackupName(String databaseName) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(BackupManager.nextUniqueTimestamp(c.getTimeInMillis()));
		return databaseName + ' ' + BackupManager.getDateFormat().format(c.getTime()) + ".palisade";
	}

	/**
	 * Makes sure the database's backup folder exists and returns a file inside it that is not yet
	 * created. Returns null when the folder can't be made or resolved.
	 */
	static public File createBackupFile(String databaseName) {
		try {
			File backupFolder = DatabaseManager.ensureDirectory(BackupManager.getBackupFile(databaseName));
			if (backupFolder != null) {
				String backupName = BackupManager.buildBackupName(databaseName);
				return new File(backupFolder, backupName);
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Removes the backup folder and the save folder of the database through FileUtils.deleteFile;
	 * an IOException is only logged.
	 */
	static public void deleteBackups(String databaseName) {
		try {
			FileUtils.deleteFile(BackupManager.getBackupFile(databaseName));
			FileUtils.deleteFile(BackupManager.getBackupSaveFile(databaseName));
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Looks in the save folder first and then in the backup folder, and returns true on the first
	 * name isBackupOf accepts. A failure to resolve one folder is logged, and the other is still
	 * checked.
	 */
	static public boolean hasBackups(String databaseName) {
		try {
			File file = BackupManager.getBackupSaveFile(databaseName);
			if (file.exists()) {
				String[] names = file.list();
				if (names != null) {
					for (String val : names) {
						if (BackupManager.isBackupOf(val, databaseName)) {
							return true;
						}
					}
				}
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		try {
			File file = BackupManager.getBackupFile(databaseName);
			if (file.exists()) {
				String[] names = file.list();
				if (names != null) {
					for (String val : names) {
						if (BackupManager.isBackupOf(val, databaseName)) {
							return true;
						}
					}
				}
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		return false;
	}

}
