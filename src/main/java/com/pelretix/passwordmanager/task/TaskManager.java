/*
 * Registry of running TaskRunners keyed by task name and guarded by one lock. Runners add
 * themselves when they start and remove themselves when they finish or are cancelled.
 * attachActivity re-shows every running task's dialog on a new activity, and detachAll dismisses
 * all of those dialogs.
 */
package com.pelretix.passwordmanager.task;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskManager {
    private final Map tasks = new HashMap();
    private final Object lock = new Object();

    public static TaskManager getInstance() {
        return App.getInstance()
                .getTaskManager();
    }

    public void attachActivity(BaseActivity activity) {
        synchronized (lock) {
            // The loop body is empty, and each step's work runs in the update clause on the entry
            // just fetched.
            for (Iterator iterator = tasks.entrySet()
                    .iterator(); iterator.hasNext(); ((TaskRunner) ((Map.Entry) iterator.next()).getValue())
                .showDialog(activity)) {
                ;
            }
        }
    }

    public void removeTask(String name) {
        synchronized (lock) {
            tasks.remove(name);
        }
    }

    public void startTask(String name, BackgroundTask task, ProgressDialogController controller) {
        // AsyncTask runs onPreExecute on the calling thread before execute returns, so addTask
        // re-enters this lock on the same thread, which Java's reentrant monitors allow.
        synchronized (lock) {
            (new TaskRunner(name, this, controller, task)).execute(new Void[]{
                    null
            });
        }
    }

    public void addTask(String name, TaskRunner runner) {
        synchronized (lock) {
            tasks.put(name, runner);
        }
    }

    public void detachAll() {
        synchronized (lock) {
            for (Iterator iterator = tasks.entrySet()
                    .iterator(); iterator.hasNext(); ((TaskRunner) ((Map.Entry) iterator.next()).getValue())
                .dismissDialog()) {
                ;
            }
        }
    }
}
