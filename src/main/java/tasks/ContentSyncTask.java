/*
 * Loads all packs in the background and queues one StickerIndexingService job per pack, passing
 * its id and identifier as extras; there is no result and no callback.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.Services.StickerIndexingService;
import models.StickerPack;

/**
 * Hands every stored pack to StickerIndexingService, one job per pack.
 */
public class ContentSyncTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public ContentSyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (StickerPack pack : StickerStudioDB.getInstance(context).getPackDao().getPacks()) {
            Intent intent = new Intent();
            intent.putExtra("packId", pack.getId());
            intent.putExtra("packIdentifier", pack.getIdentifier());
            // Every job uses job id 1001; JobIntentService expects one fixed id per service class,
            // so all packs share it and run in that service's queue.
            JobIntentService.enqueueWork(context, StickerIndexingService.class, 1001, intent);
        }
        return null;
    }
}
