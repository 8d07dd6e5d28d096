/*
 * Copies the content behind the callback's URI into a new vault file with the chosen name, on a
 * background task, and then reports through showImportResult. importedName is set only after the
 * whole stream is written and flushed, so it serves as the success flag. It stays null when the
 * stream can't be opened, the target already exists, or an IOException occurs.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.task.BackgroundTask;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ImportTask extends BackgroundTask {
	final ImportNameCallback callback;
	final SecureString     databaseName;
	ImportTask(ImportNameCallback callback, String title, SecureString databaseName) {
		super(title);
		this.callback         = callback;
		this.databaseName = databaseName;
	}
	/**
	 * Declared volatile so the value written in doWork is visible when onPostExecute reads it.
	 */
	volatile String		   importedName = null;
	@Override
	public void onPreExecute() {}
	@Override
	public void onPostExecute() {
		callback.manager.showImportResult(importedName);
	}
	@Override
	public void doWork() {
		InputStream  in  = null;
		OutputStream out = null;
		File outputFile = null;
		try {
			in = App.getInstance().getContentResolver().openInputStream(
					callback.uri);
			if (in != null) {
				String targetName = databaseName.toString();
				outputFile = DatabaseManager.getDatabaseFile(targetName);
				// An existing vault is never overwritten; the import is then reported as failed.
				if (! outputFile.exists()) {
					out = new FileOutputStream(outputFile);
					byte[] buffer = new byte[8192];
					int count = 0;
					// Copies in 8192-byte chunks: a 20000-byte file takes reads of 8192, 8192 and
					// 3616 bytes.
					while ((count = in.read(buffer)) != - 1) {
						out.write(buffer, 0, count);
					}
					out.flush();
					importedName = targetName;
				}
			}
		} catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
		finally {
			FileUtils.closeQuietly(in);
			FileUtils.closeQuietly(out);
			// A file this task started but did not finish is removed, so no partial database stays.
			if (out != null && importedName == null)
				FileUtils.deleteFile(outputFile);
		}
	}
	@Override
	public void onCancelled() { }
}
