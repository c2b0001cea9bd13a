/*
 * Loads the stickers of one pack, by its id, from the sticker DAO in the background and returns
 * them to the callback on the main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Sticker;

/**
 * Loads the stickers of a pack.
 */
public class StickerFetchTask extends AsyncTask<Long, Void, List<Sticker>> {
    private final Context context;
    private final FetchCallback callback;

    public interface FetchCallback {
        void onFinished(List<Sticker> stickers);
    }

    public StickerFetchTask(Context context, FetchCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<Sticker> doInBackground(Long... packIds) {
        // Only the first id is read; it is the boxed Long passed straight to execute.
        return StickerStudioDB.getInstance(context).getStickerDao().findStickers(packIds[0]);
    }

    @Override
    protected void onPostExecute(List<Sticker> stickers) {
        callback.onFinished(stickers);
    }
}
