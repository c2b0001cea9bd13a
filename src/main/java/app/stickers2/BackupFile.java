/*
 * Moves all stored packs and their stickers to and from one JSON array file. exportDatabase builds
 * the array through StickerPackJson and writes it as UTF-8 into files/backups/backup.json,
 * replacing any earlier file. importDatabase reads such an array back and inserts each pack not
 * yet stored, then inserts that pack's stickers under the new pack row's id.
 */
package app.stickers2;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Pack;
import models.Sticker;
import models.StickerPack;

/**
 * backup.json: every pack with its stickers, as StickerPackJson writes them.
 */
public class BackupFile {

    // Writes files/backups/backup.json from the stored packs and returns it
    public static File exportDatabase(Context context) throws Exception {
        StickerPackJson json = new StickerPackJson();
        for (StickerPack pack : StickerStudioDB.getInstance(context).getPackDao().getPacks()) {
            json.addPack(pack);
        }
        File file = new File(context.getFilesDir() + "/backups", "backup.json");
        // Creates the backups folder on the first export; when the folder already exists this does
        // nothing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getPacks().toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    // Stores the packs and stickers of a backup.json as new rows; a pack already stored stays as it is
    public static void importDatabase(Context context, File file) throws Exception {
        StickerStudioDB db = StickerStudioDB.getInstance(context);
        JSONArray packs = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < packs.length(); i++) {
            JSONObject obj = packs.getJSONObject(i);
            // A pack whose identifier is already in the database is skipped together with all its
            // stickers, so importing the same file twice adds nothing the second time.
            if (db.getPackDao().countPacksByIdentifier(obj.optString("identifier")) > 0) {
                continue;
            }
            Pack pack = new Pack(0, obj.optString("identifier"), obj.optString("name"), obj.optString("creator"),
                    obj.optString("trayImage"), obj.optInt("published"), obj.optInt("publishedGboard"), obj.optInt("downloaded"),
                    obj.optInt("shared"), obj.optString("sku", null), obj.optInt("animated"), null);
            // The id is cleared before the insert, and the id that insertPack returns is the one
            // the stickers below are linked to.
            pack.id = null;
            long packId = db.getPackDao().insertPack(pack);
            JSONArray stickers = obj.getJSONArray("stickers");
            for (int j = 0; j < stickers.length(); j++) {
                JSONObject sticker = stickers.getJSONObject(j);
                db.getStickerDao().insertSticker(new Sticker(null, packId, sticker.getString("sticker"),
                        sticker.optString("emojis"), sticker.optBoolean("animated") ? 1 : 0));
            }
        }
    }
}
