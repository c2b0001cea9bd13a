package minovan.android.minovan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.stickers2.PackDatabaseHelper;

/**
 * The sticker content provider that other apps read: it lists the packs published to it
 * (PackDatabaseHelper's sticker_packs, in their order). BaseActivity's refresh, an update with no
 * values, tells the provider's observers that the packs changed.
 */
public class WaStickerContentProvider extends ContentProvider {
    private PackDatabaseHelper packs;

    @Override
    public boolean onCreate() {
        packs = new PackDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return packs.getReadableDatabase().query("sticker_packs", projection, null, null, null, null, "pack_order");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getContext().getContentResolver().notifyChange(uri, null);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
