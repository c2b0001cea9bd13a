/*
 * Reads every row of the purchases table on a background thread, turns each sku and token pair
 * into a PurchaseItem, and hands the list to the callback on the main thread once the query has
 * finished.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.PurchaseItem;

/**
 * Reads the purchases stored in the `purchases` table.
 */
public class LoadPurchasesTask extends AsyncTask<String, Void, List<PurchaseItem>> {
    /**
     * Application context, so a task that outlives the screen that started it keeps no reference
     * to that screen.
     */
    private final Context context;
    private final LoadPurchasesCallback callback;

    public interface LoadPurchasesCallback {
        void onPurchasesLoaded(List<PurchaseItem> purchases);
    }

    public LoadPurchasesTask(Context context, LoadPurchasesCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<PurchaseItem> doInBackground(String... args) {
        // The String arguments passed to execute are not read; an empty table gives an empty list,
        // never null.
        List<PurchaseItem> purchases = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws; column indexes 0 and
        // 1 follow the SELECT order, sku then token.
        try (Cursor cursor = StickerStudioDB.getInstance(context).query("SELECT sku, token FROM purchases", null)) {
            while (cursor.moveToNext()) {
                PurchaseItem item = new PurchaseItem();
                item.setProductId(cursor.getString(0));
                item.setPurchaseToken(cursor.getString(1));
                purchases.add(item);
            }
        }
        return purchases;
    }

    @Override
    protected void onPostExecute(List<PurchaseItem> purchases) {
        callback.onPurchasesLoaded(purchases);
    }
}
