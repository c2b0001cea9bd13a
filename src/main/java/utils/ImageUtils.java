package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Sizes images for sticker packs: 512x512 stickers and 96x96 tray icons, the image scaled to fit
 * and centred on a transparent square.
 */
public class ImageUtils {

    public static Bitmap prepare(Bitmap bitmap) {
        return fit(bitmap, 512);
    }

    public static Bitmap toFile(Bitmap bitmap) {
        return fit(bitmap, 96);
    }

    private static Bitmap fit(Bitmap bitmap, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.TRANSPARENT);
        float scale = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        new Canvas(out).drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
