// Stand-in for the app's native WebP encoder (its JNI library is not served): encodes through Debian's
// libwebp (WebPEncodeBGRA) with JNA.
package webp;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public final class WebpEncoder {

    private interface LibWebp extends Library {
        LibWebp INSTANCE = Native.load("webp", LibWebp.class);

        long WebPEncodeBGRA(byte[] bgra, int width, int height, int stride, float quality, PointerByReference output);

        void WebPFree(Pointer pointer);
    }

    // Encodes BGRA pixels (stride bytes per row) at the given quality (0-100) to a WebP file's bytes
    public static byte[] encode(byte[] bgra, int width, int height, int stride, int quality) {
        PointerByReference output = new PointerByReference();
        long size = LibWebp.INSTANCE.WebPEncodeBGRA(bgra, width, height, stride, quality, output);
        if (size == 0) {
            return new byte[0];
        }
        Pointer data = output.getValue();
        byte[] webp = data.getByteArray(0, (int) size);
        LibWebp.INSTANCE.WebPFree(data);
        return webp;
    }
}
