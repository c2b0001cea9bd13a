/*
 * Resolves a MIME type from a file name's extension, asking Android's MimeTypeMap first and
 * falling back to a small built-in table. isVideo then tests whether a type is under video/.
 */
package mime;

import androidx.annotation.Nullable;

import android.webkit.MimeTypeMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Locale;
import java.util.Map;

public class MimeTypes {

  /** Fallback extension-to-MIME mappings for extensions the lookup does not know. */
  public static final Map<String, String> EXTRA_MIME_TYPES =
      MapsKt.mapOf(TuplesKt.to("mkv", "video/x-matroska"), TuplesKt.to("glb", "model/gltf-binary"));
  private static String getExtension(String url) {
    int lastPeriodIndex = url.lastIndexOf('.');
    // A name with no dot, or with a dot as its last character, yields null: "clip" and "clip."
    // have no extension, while "a.tar.gz" gives "gz".
    if (lastPeriodIndex >= 0 && lastPeriodIndex != url.length() - 1) {
      return url.substring(lastPeriodIndex + 1);
    }
    return null;
  }

  /**
   * @param filename File name
   * @return Type
   */
  @Nullable
  public static String getMimeType(String filename) {
    String extension = getExtension(filename);
    if (extension == null) {
      return null;
    }

    // A fixed locale is used so that "MKV" matches the lowercase "mkv" fallback key whatever the
    // device language.
    extension = extension.toLowerCase(Locale.US);
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    if (mimeType == null) {
      mimeType = EXTRA_MIME_TYPES.get(extension);
    }
    return mimeType;
  }

  public static boolean isVideo(String mimeType) {
    return mimeType != null && mimeType.startsWith("video/");
  }
}
