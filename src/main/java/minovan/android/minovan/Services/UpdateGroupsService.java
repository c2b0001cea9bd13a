/*
 * Fetches the user's groups from the sticker API, joins them through GroupJoinTask, then stops
 * itself. On Android O and later, onCreate posts an ongoing notification on its own channel and
 * moves the service to the foreground. onStartCommand only contacts the API when the shared
 * preferences mark the user as authenticated. Every finishing path sets done before calling
 * stopSelf, and onDestroy broadcasts a restart request whenever done is still false.
 */
package minovan.android.minovan.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.stickers2.StickerApi;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import minovan.android.minovan.Receivers.ServiceRestartReceiver;
import minovan.android.minovan.tasks.GroupJoinTask;

public class UpdateGroupsService extends Service {

    /**
     * Set to true on each path that ends the work; onDestroy reads it to tell a finished run from
     * one destroyed before finishing.
     */
    private boolean done = false;

    public UpdateGroupsService() {
    }

    @Override
    public void onCreate() {
        // Create the notification
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = "stickerstudio-groups-notification";
            NotificationCompat.Builder notification_b = new NotificationCompat.Builder(this, channel_id);
            notification_b.setContentTitle(getString(R.string.app_name));
            notification_b.setContentText(getResources().getString(R.string.updating_group));
            notification_b.setPriority(NotificationCompat.PRIORITY_MAX);
            notification_b.setSmallIcon(R.mipmap.ic_notification);
            notification_b.setColor(getResources().getColor(R.color.colorPrimary));
            notification_b.setOngoing(true);

            Notification notification = notification_b.build();

            // Since android Oreo notification channel is needed.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later the channel importance governs how the notification is shown, so
            // IMPORTANCE_MIN keeps it minimised despite the PRIORITY_MAX set on the builder.
            NotificationChannel channel = new NotificationChannel(channel_id,
                    "Sticker Studio update groups notifications channel",
                    NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);

            // Ties the notification to this service under a fixed id; below O no notification is
            // built and the service is never made foreground.
            startForeground(486548658, notification);
        }
    }

    @Override
    public void onDestroy() {
        if(!done) {
            // The explicit class sends the broadcast straight to ServiceRestartReceiver, and the
            // action string identifies it as this service's restart request.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("restart-update-groups-service");
            broadcastIntent.setClass(this, ServiceRestartReceiver.class);
            this.sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("stickerstudio", Context.MODE_PRIVATE);
        StickerApi apiClient = new StickerApi(this);

        // The flag defaults to false, so preferences without the key take the not-authenticated
        // branch and stop at once.
        if(prefs.getBoolean("authenticated", false)) {
            Log.d("Sticker Studio", "Authenticated");

            // The API call runs on a new thread so onStartCommand, called on the main thread,
            // returns without waiting for the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        apiClient.getGroups(new StickerApi.StringCallback() {
                            @Override
                            public void onError(String response) {
                                done = true;
                                stopSelf();
                            }

                            @Override
                            public void onSuccess(String response) {
                                Log.d("UpdateGroupsService", "getGroups: "+response);

                                try {
                                    JSONObject data = new JSONObject(response);
                                    JSONArray groups = data.getJSONArray("groups");

                                    // The task receives the parsed groups array along with the
                                    // application's base URL and the same preferences and API
                                    // client. The service keeps running until the listener reports
                                    // that joining has finished.
                                    GroupJoinTask gjt = new GroupJoinTask(UpdateGroupsService.this,
                                        ((MyApplication)getApplication()).baseUrl, prefs, apiClient, new GroupJoinTask.OnGroupJoinedListener() {

                                            @Override
                                            public void onGroupJoined() {
                                                done = true;
                                                stopSelf();
                                            }
                                        });

                                        gjt.execute(groups);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    done = true;
                                    stopSelf();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        done = true;
                        stopSelf();
                    }
                }
            }).start();
        }else{
            Log.d("Sticker Studio", "Not authenticated");
            done = true;
            stopSelf();
        }

        // Returns the default start mode of Service, so restart after the process is killed
        // follows that default rather than the done flag.
        return super.onStartCommand(intent, flags, startId);
    }
}
