/*
 * Runs FileOperations from a started service so a save can continue after the calling activity
 * goes away. An operation cannot travel in an Intent, so saveFile parks it in a static map under
 * an int key and sends only the key. onStartCommand removes it and runs it in a SaveFileTask
 * behind a spinner. The static lock is held while an operation executes, so saves never overlap.
 */
package com.pelretix.passwordmanager.utility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.task.BackgroundTask;
import com.pelretix.passwordmanager.task.DialogStyle;
import com.pelretix.passwordmanager.task.ProgressDialogController;

import java.util.concurrent.ConcurrentHashMap;

public class RobustFileSavingService extends Service {
    
    final static Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    /**
     * Key to FileOperation waiting for onStartCommand. Entries are removed when picked up, so the
     * map holds only requests not yet started.
     */
    final static ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();
    
    private static int nextKey = 0;
    
    public static void saveFile(BaseActivity activity, FileOperation callback) {
        saveFile(activity, callback, null);
    }
    
    public static void saveFile(BaseActivity activity, FileOperation callback, String progressMessage) {
        // Keys count up from 0 within the process.
        int key = nextKey++;
        
        Intent intent = new Intent(activity, RobustFileSavingService.class);
        
        pendingCallbacks.put(key, callback);
        intent.putExtra("Key", key);
        
        if (progressMessage != null) {
            intent.putExtra("Message", progressMessage);
        }
        
        // The map entry goes in before the service starts, so onStartCommand always finds it.
        activity.startService(intent);
    }
    
    @Override
    public void onCreate() {
        
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
        
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        // A missing "Key" extra reads as 0. An unknown key gives a null operation, which
        // SaveFileTask skips.
        Integer key = intent.getIntExtra("Key", 0);
        
        FileOperation operation = (FileOperation) pendingCallbacks.remove(key);
        
        String message = intent.getStringExtra("Message");
        
        BackgroundTask task = new SaveFileTask(this, "SaveFile", operation, startId);
        
        if (message == null) {
            // Used when the caller gave no message.
            message = App.getInstance().getString(R.string.progress_saving_please_wait);
        }
        
        task.execute(new ProgressDialogController(DialogStyle.Spinner, message, 0, 0, false));

        // A killed service is not restarted, so a save cut short is not retried.
        return START_NOT_STICKY;
    }
    
    @Override
    public void onDestroy() {
        
    }
}
