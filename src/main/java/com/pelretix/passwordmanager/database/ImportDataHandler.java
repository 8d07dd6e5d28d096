/*
 * Asks for the name an imported database will take. The input is limited by
 * FileUtils.createInputFilter and checked by validateNewName. Once accepted, onInput starts an
 * ImportDatabaseTask that moves importer's file under that name, with a spinner progress dialog
 * while it runs. The handler passes itself to the task, which reaches manager and importer through
 * it.
 */
package com.pelretix.passwordmanager.database;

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

class ImportDataHandler extends InputCallback
{
  final DatabaseManager manager;
  final BaseActivity activity;
  final PalisadeFile importer;


  ImportDataHandler(DatabaseManager manager,BaseActivity activity,
                           PalisadeFile importer)
  {
    this.manager=manager;
    this.activity=activity;
    this.importer=importer;
  }


  @Override
  public InputFilter getInputFilter()
  {
    return FileUtils.createInputFilter();
  }


  @Override
  public AlertMessage validate(String input)
  {
    return manager.validateNewName(activity,input);
  }


  @Override
  public void onInput(SecureString input)
  {
    // The name stays a SecureString here; the task turns it into a String only when it builds the
    // destination file.
    ImportDatabaseTask task=new ImportDatabaseTask(this,"Import",input);
    App app=App.getInstance();
    task.execute(new ProgressDialogController(DialogStyle.Spinner,
                                              app.getString(R.string.import_progress_please_wait),
                                              0,0,false));
  }

}// END CLASS
