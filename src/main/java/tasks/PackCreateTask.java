/*
 * Inserts one Pack through the pack DAO on a background thread and gives the new id to the
 * callback on the main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Pack;

/**
 * Stores a new pack and hands back its id.
 */
public class PackCreateTask extends AsyncTask<Pack, Void, Long> {
    private final Context context;
    private final PackCreatedCallback callback;

    public interface PackCreatedCallback {
        void onCreated(long packId);
    }

    public PackCreateTask(Context context, PackCreatedCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Pack... packs) {
        return StickerStudioDB.getInstance(context).getPackDao().insertPack(packs[0]);
    }

    @Override
    protected void onPostExecute(Long packId) {
        // Unboxes the returned id, so a null from the DAO would throw here rather than reach the
        // callback.
        callback.onCreated(packId);
    }
}
