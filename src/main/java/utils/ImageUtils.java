package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Sizes images for sticker packs: 512x512 stickers and 96x96 tray icons, the image's visible part
 * scaled to fit and centred on a transparent square.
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
        Rect source = opaqueBounds(bitmap);
        float scale = Math.min((float) size / source.width(), (float) size / source.height());
        int width = Math.round(source.width() * scale);
        int height = Math.round(source.height() * scale);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        new Canvas(out).drawBitmap(bitmap, source, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    // The part of the bitmap that is not transparent, or all of it when nothing shows
    private static Rect opaqueBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect bounds = new Rect();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
        return bounds.isEmpty() ? new Rect(0, 0, width, height) : bounds;
    }
}
