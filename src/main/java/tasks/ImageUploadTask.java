package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.stickers2.FileUtils;

/**
 * Saves a sticker bitmap (parameters: pack identifier, 512x512 bitmap) as a new WebP file in the
 * pack's folder and hands back its file name.
 */
public class ImageUploadTask extends AsyncTask<Object, Void, String> {
    private final Context context;
    private final ImageUploadCallback callback;

    public interface ImageUploadCallback {
        void onUploaded(String fileName);
    }

    public ImageUploadTask(Context context, ImageUploadCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        return new FileUtils(context).saveStickerWithNewName((String) params[0], (Bitmap) params[1]);
    }

    @Override
    protected void onPostExecute(String fileName) {
        callback.onUploaded(fileName);
    }
}
