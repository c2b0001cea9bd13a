/*
 * Exercises FileUtils on real files in the Robolectric app's cache and files folders. One test
 * copies a file Uri into a named subfolder, and the others write bitmaps as WebP stickers under
 * files/packs/<identifier>. The WebP tests build the stored file's path from the name that
 * saveWebpToPack returns, and they check the file's format, its size limit and its colours.
 */
package app.stickers2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAUriIntoTheFolder() throws Exception {
        File source = new File(context.getCacheDir(), "source.png");
        Files.write(source.toPath(), new byte[]{9, 8, 7});
        // The target folder, groups/1, is passed as a path string; the call must report success,
        // and the copy must hold exactly the three source bytes.
        assertTrue(FileUtils.copyUriToFile(context, "source.png", Uri.fromFile(source), context.getFilesDir() + "/groups/1", "copy.png"));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(context.getFilesDir() + "/groups/1", "copy.png").toPath()));
    }

    @Test
    public void webpStaysUnder100KB() throws Exception {
        // noise compresses badly, so the quality has to come down
        Bitmap noise = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // Seed 1 gives the same noise on every run, so the size check can be repeated.
        Random random = new Random(1);
        for (int x = 0; x < 512; x++) {
            for (int y = 0; y < 512; y++) {
                // Each pixel is opaque, with a random RGB value below 0xFFFFFF.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        String name = new FileUtils(context).saveWebpToPack("noise", "n.webp", noise);
        File file = new File(context.getFilesDir() + "/packs/noise", name);
        byte[] webp = Files.readAllBytes(file.toPath());
        // A WebP file is a RIFF container whose bytes 8 to 11 spell WEBP, so this checks the
        // written format rather than the file name.
        assertEquals("WEBP", new String(webp, 8, 4));
        // The limit is 100 * 1024 = 102400 bytes.
        assertTrue(file.length() < 100 * 1024);
    }

    @Test
    public void webpKeepsItsColours() throws Exception {
        // a width that is not a multiple of four
        Bitmap red = Bitmap.createBitmap(6, 5, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        String name = new FileUtils(context).saveWebpToPack("red", "r.webp", red);
        // Reading the file back through BitmapFactory checks the written pixels, not just the
        // file's presence.
        Bitmap read = BitmapFactory.decodeFile(context.getFilesDir() + "/packs/red/" + name);
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 5; y++) {
                int pixel = read.getPixel(x, y);
                // The margins of 240 and 16 allow lossy encoding to move each channel a little;
                // the message names the pixel that fails.
                assertTrue(x + "," + y, Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
            }
        }
    }
}
