/*
 * Writes one PurchaseItem into the purchases table off the main thread and tells the callback on
 * the main thread once the insert has run.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.PurchaseItem;

/**
 * Stores a restored purchase in the `purchases` table.
 */
public class PurchaseRestoreTask extends AsyncTask<PurchaseItem, Void, Void> {
    private final Context context;
    private final RestoreCallback callback;

    public interface RestoreCallback {
        void onRestored();
    }

    public PurchaseRestoreTask(Context context, RestoreCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(PurchaseItem... items) {
        // Only the first item is stored, so execute needs at least one; its two values bind to the
        // placeholders in order, sku then token, through the shared helper's writable database.
        StickerStudioDB.getInstance(context).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO purchases (sku, token) VALUES (?, ?)", new Object[]{items[0].getProductId(), items[0].getPurchaseToken()});
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onRestored();
    }
}
