/*
 * Robolectric tests for MediaUtils: scaling a bitmap down to a maximum side and converting dp to
 * pixels at a fixed density.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void scaleToMaxShrinksOnlyLargeBitmaps() {
        Bitmap large = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Bitmap scaled = MediaUtils.scaleToMax(large, 512);
        assertEquals(512, scaled.getWidth());
        // 1920x1080 capped at 512: the factor is 512/1920, and 1080 times that is 288, so the
        // aspect ratio is kept.
        assertEquals(288, scaled.getHeight());
        Bitmap small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A bitmap already within the limit comes back as the same object, not a copy.
        assertSame(small, MediaUtils.scaleToMax(small, 512));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxUsesTheDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // xhdpi has a density of 2, so 8 dp is 16 px.
        assertEquals(16f, MediaUtils.dpToPx(context, 8f), 0.001f);
    }
}
