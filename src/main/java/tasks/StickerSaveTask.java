package tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Sticker;

/**
 * Stores a new sticker; its row id is set on it.
 */
public class StickerSaveTask extends AsyncTask<Sticker, Void, Void> {
    private final Context context;
    private final SaveDoneCallback callback;

    public interface SaveDoneCallback {
        void onDone();
    }

    public StickerSaveTask(Context context, SaveDoneCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Sticker... stickers) {
        StickerStudioDB db = StickerStudioDB.getInstance(context);
        db.getStickerDao().insertSticker(stickers[0]);
        // the row id, so that later updates of this sticker find its row
        for (Sticker stored : db.getStickerDao().findStickers(stickers[0].packId)) {
            if (stored.sticker.equals(stickers[0].sticker)) {
                stickers[0].id = stored.id;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onDone();
    }
}
