package minovan.android.minovan.Helpers;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.appindexing.FirebaseAppIndex;

import java.io.File;
import java.util.List;

import models.Sticker;

/**
 * Offers a pack's stickers to the keyboard's app index: one entry per sticker, named after the
 * pack's stored identifier (which also names its folder), pointing at the sticker's file.
 */
public class StickerIndexHelper {

    public static void indexStickers(Context context, long packId, String packIdentifier, String identifier, List<Sticker> stickers) {
        FirebaseAppIndex index = FirebaseAppIndex.getInstance(context);
        for (Sticker sticker : stickers) {
            File file = new File(context.getFilesDir() + "/packs", identifier + "/" + sticker.getFileName());
            index.update("stickerstudio://sticker/" + packId + "/" + sticker.id, identifier, Uri.fromFile(file).toString(), sticker.getEmojis());
        }
    }
}
