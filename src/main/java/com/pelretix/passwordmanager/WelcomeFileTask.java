/*
 * Background task that creates the example database file, then shows a welcome message whose login
 * button opens that file. doWork stores the file in a volatile field, and onPostExecute reads it
 * and hands it to WelcomeLoginListener. The pre-execute and cancel hooks do nothing.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.ExampleDatabaseFactory;
import com.pelretix.passwordmanager.task.BackgroundTask;
import com.pelretix.passwordmanager.utility.Dialogs;

import java.io.File;

class WelcomeFileTask extends BackgroundTask {

    //
    //  Variables
    //
    final MainActivity  activity;
 /**
  * Volatile because doWork writes it and onPostExecute reads it later; it stays null until doWork
  * has assigned it.
  */
 volatile File          file  = null;

    //
    //  WelcomeFileTask Class
    //
    WelcomeFileTask(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    //
    //  Pre/Post execute Functions
    //
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute() {
        // Read once into a local, so the listener keeps this file reference.
        final File  exampleFile = file;
        Dialogs.showMessageWithButton(activity,
                     activity.getString(R.string.welcome),
                     activity.getString(R.string.action_login),
                     activity.getString(R.string.welcome_example_message_created),
                     new WelcomeLoginListener(this, exampleFile));
    }

    //
    //  Entry point for backgroud task
    //
    @Override
    public void doWork() {
        file = ExampleDatabaseFactory.createExampleFile();
    }

    //
    //  Cancel function
    //
    @Override
    public void onCancelled() {
    }

}

//
//  End of File
//
