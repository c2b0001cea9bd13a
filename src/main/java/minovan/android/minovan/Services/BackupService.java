/*
 * Runs a Drive backup on a worker thread for each start request, logs its result and then stops
 * the service.
 */
package minovan.android.minovan.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.stickers2.DriveBackup;

/**
 * Backs the packs up to Drive off the main thread, then stops.
 */
public class BackupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            Log.d("BackupService", "backup: " + new DriveBackup(this).backup());
            // stopSelf(startId) stops the service only if no later start request has arrived in
            // the meantime.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
