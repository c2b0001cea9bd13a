package minovan.android.minovan.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import minovan.android.minovan.Services.UpdateGroupsService;

/**
 * Starts the group sync again after it was stopped before finishing.
 */
public class ServiceRestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UpdateGroupsService.class));
    }
}
