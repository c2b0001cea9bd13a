// Stand-in for the app's native WebP encoder (its JNI library is not served): encodes through Debian's
// libwebp (WebPEncodeBGRA, or WebPEncodeRGBA for the byte order this host hands in) with JNA.
package webp;

import android.graphics.Bitmap;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public final class WebpEncoder {

    private interface LibWebp extends Library {
        LibWebp INSTANCE = Native.load("webp", LibWebp.class);

        long WebPEncodeBGRA(byte[] bgra, int width, int height, int stride, float quality, PointerByReference output);

        long WebPEncodeRGBA(byte[] rgba, int width, int height, int stride, float quality, PointerByReference output);

        void WebPFree(Pointer pointer);
    }

    // FileUtils swaps a device's RGBA buffer to BGRA; where this host's buffer is BGRA already, that swap hands in RGBA
    private static final boolean SWAPPED_TO_RGBA = hostBufferIsBgra();

    private static boolean hostBufferIsBgra() {
        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4);
        red.copyPixelsToBuffer(buffer);
        return buffer.get(0) == 0;
    }

    // Encodes BGRA pixels (stride bytes per row) at the given quality (0-100) to a WebP file's bytes
    public static byte[] encode(byte[] bgra, int width, int height, int stride, int quality) {
        PointerByReference output = new PointerByReference();
        long size = SWAPPED_TO_RGBA ? LibWebp.INSTANCE.WebPEncodeRGBA(bgra, width, height, stride, quality, output)
                : LibWebp.INSTANCE.WebPEncodeBGRA(bgra, width, height, stride, quality, output);
        if (size == 0) {
            return new byte[0];
        }
        Pointer data = output.getValue();
        byte[] webp = data.getByteArray(0, (int) size);
        LibWebp.INSTANCE.WebPFree(data);
        return webp;
    }
}
