package com.pelretix.passwordmanager.utility;

import com.pelretix.passwordmanager.task.BackgroundTask;

/**
 * Runs one FileOperation under the service lock, then stops the service once no started request is
 * waiting or running.
 */
class SaveFileTask extends BackgroundTask {
    final FileOperation callback;
    final RobustFileSavingService service;
    final int startId;

    SaveFileTask(RobustFileSavingService service, String name, FileOperation callback, int startId) {        
        super(name);
        this.service = service;
        this.callback = callback;
        this.startId = startId;
    }

    @Override
    public void onPreExecute() {
        
    }

    @Override
    public void onPostExecute() {
        // pendingCallbacks empties as onStartCommand picks up each request, so empty means no
        // start is still queued. stopSelf(startId) stops nothing while a later start, one whose
        // save has been picked up but not finished, is still running.
        if (callback != null) callback.onFinished();
        if (RobustFileSavingService.pendingCallbacks.isEmpty()) service.stopSelf(startId);
    }

    @Override
    public void doWork() {
        // The shared lock keeps two operations from writing files at the same time.
        synchronized (RobustFileSavingService.getLock()) {
            if (callback != null) callback.execute();
        }
    }

    @Override
    public void onCancelled() {
        
    }
}
