// Stand-in for the image compressor library's compressor and its builder (the served compressor has another
// API): decodes the image, scales it down to the max size, and writes the chosen format and quality to the
// destination folder. The library's short names are kept.
package h.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class b {
    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final String destination;

    private b(a builder) {
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.quality = builder.quality;
        this.format = builder.format;
        this.destination = builder.destination;
    }

    // Compresses the file into the destination folder, under its name, and returns the new file
    public File a(File source) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File folder = new File(destination);
        folder.mkdirs();
        File out = new File(folder, source.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(format, quality, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    public static class a {
        private float maxWidth = 612f;
        private float maxHeight = 816f;
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private String destination;

        public a(Context context) {
            destination = context.getCacheDir().getPath() + "/images";
        }

        // max width
        public a b(float width) {
            maxWidth = width;
            return this;
        }

        // max height
        public a a(float height) {
            maxHeight = height;
            return this;
        }

        public a a(int quality) {
            this.quality = quality;
            return this;
        }

        public a a(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public a a(String destination) {
            this.destination = destination;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
