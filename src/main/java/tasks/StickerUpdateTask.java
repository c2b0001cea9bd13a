/*
 * Writes one changed Sticker through the sticker DAO in the background, then calls back on the
 * main thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Sticker;

/**
 * Updates a stored sticker.
 */
public class StickerUpdateTask extends AsyncTask<Sticker, Void, Void> {
    private final Context context;
    private final UpdateDoneCallback callback;

    public interface UpdateDoneCallback {
        void onUpdated();
    }

    public StickerUpdateTask(Context context, UpdateDoneCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Sticker... stickers) {
        // The sticker needs the id of its stored row; a sticker just saved by StickerSaveTask has
        // that id set there.
        StickerStudioDB.getInstance(context).getStickerDao().updateSticker(stickers[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onUpdated();
    }
}
