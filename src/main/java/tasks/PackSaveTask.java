/*
 * Writes changes to one stored Pack through the pack DAO off the main thread, then calls back on
 * the main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Pack;

/**
 * Updates a stored pack.
 */
public class PackSaveTask extends AsyncTask<Pack, Void, Void> {
    private final Context context;
    private final PackSavedCallback callback;

    public interface PackSavedCallback {
        void onSaved();
    }

    public PackSaveTask(Context context, PackSavedCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Pack... packs) {
        // Only the first argument is used; the DAO is given the whole pack object.
        StickerStudioDB.getInstance(context).getPackDao().updatePack(packs[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onSaved();
    }
}
