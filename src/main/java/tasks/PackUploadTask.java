package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.stickers2.FileUtils;

/**
 * Saves a pack's tray icon (parameters: pack identifier, pack name, 96x96 bitmap) as a PNG in the
 * pack's folder and hands back its file name. The file is named after the identifier, like the
 * folder (tray_<identifier>.png); the pack name is not used.
 */
public class PackUploadTask extends AsyncTask<Object, Void, String> {
    private final Context context;
    private final TrayIconCallback callback;

    public interface TrayIconCallback {
        void onUploaded(String fileName);
    }

    public PackUploadTask(Context context, TrayIconCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        return new FileUtils(context).saveTrayImage((String) params[0], (String) params[0], (Bitmap) params[2]);
    }

    @Override
    protected void onPostExecute(String fileName) {
        callback.onUploaded(fileName);
    }
}
