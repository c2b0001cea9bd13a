/*
 * Reads the packs from the pack DAO in the background and hands the list to the callback on the
 * main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.StickerPack;

/**
 * Loads every pack with its stickers.
 */
public class PackFetchTask extends AsyncTask<Void, Void, List<StickerPack>> {
    private final Context context;
    private final PackFetchCallback callback;

    public interface PackFetchCallback {
        void onFinished(List<StickerPack> packs);
    }

    public PackFetchTask(Context context, PackFetchCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<StickerPack> doInBackground(Void... voids) {
        // Whatever list the DAO returns is passed on unchanged, an empty one included.
        return StickerStudioDB.getInstance(context).getPackDao().getPacks();
    }

    @Override
    protected void onPostExecute(List<StickerPack> packs) {
        callback.onFinished(packs);
    }
}
