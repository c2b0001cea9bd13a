/*
 * Checks MimeTypes lookups by file name. Upper-case extensions must match, types beyond the common
 * image ones must be known, and an unknown extension or an empty one gives null. isVideo must
 * accept the Matroska type and must return false for null rather than throw.
 */
package mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MimeTypesTest {

    @Test
    public void knownExtraAndUnknownExtensions() {
        assertEquals("image/png", MimeTypes.getMimeType("sticker.PNG"));
        assertEquals("video/x-matroska", MimeTypes.getMimeType("clip.mkv"));
        assertEquals("model/gltf-binary", MimeTypes.getMimeType("scene.glb"));
        assertNull(MimeTypes.getMimeType("file.nosuchtype"));
        assertNull(MimeTypes.getMimeType("noextension."));
        assertTrue(MimeTypes.isVideo(MimeTypes.getMimeType("clip.mkv")));
        assertFalse(MimeTypes.isVideo(null));
    }
}
