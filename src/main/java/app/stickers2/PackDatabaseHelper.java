/*
 * Keeps a local SQLite table of packs, one row per identifier, with each pack's name, creator,
 * order, animated flag and sticker file list. Rows are looked up by identifier for their order,
 * removed by identifier, or added with their stickers flattened into a single text column.
 */
package app.stickers2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import models.Sticker;

/**
 * The packs published to the sticker content providers, with their order and sticker files.
 */
public class PackDatabaseHelper extends SQLiteOpenHelper {

    public PackDatabaseHelper(Context context) {
        super(context, "provider_packs", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sticker_packs (identifier TEXT PRIMARY KEY, name TEXT, creator TEXT, pack_order INTEGER, animated INTEGER, stickers TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The pack's order as text; "0" when the pack is not stored
    public String getStickerPackOrder(String identifier) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT pack_order FROM sticker_packs WHERE identifier = ?", new String[]{identifier})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "0";
        }
    }

    public void deleteStickerPack(String identifier) {
        getWritableDatabase().delete("sticker_packs", "identifier = ?", new String[]{identifier});
    }

    // Stores the pack with its stickers' file names, comma separated
    public void addStickerPack(String identifier, String name, String creator, int order, boolean animated, List<Sticker> stickers) {
        StringBuilder files = new StringBuilder();
        for (Sticker sticker : stickers) {
            // The comma goes before every name except the first, so stickers a.webp and b.webp
            // give "a.webp,b.webp" and an empty list gives an empty string.
            files.append(files.length() > 0 ? "," : "").append(sticker.getFileName());
        }
        ContentValues values = new ContentValues();
        values.put("identifier", identifier);
        values.put("name", name);
        values.put("creator", creator);
        values.put("pack_order", order);
        values.put("animated", animated ? 1 : 0);
        values.put("stickers", files.toString());
        // The identifier is the primary key, so adding one that is already stored keeps the old
        // row, and SQLiteDatabase.insert then returns -1 instead of throwing.
        getWritableDatabase().insert("sticker_packs", null, values);
    }
}
