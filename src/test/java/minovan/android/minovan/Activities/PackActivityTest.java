/*
 * Checks the pack screen under Robolectric on a pack named cats that the test builds the way the
 * app stores one. The helper inserts a pack row and two sticker rows and writes matching WebP
 * files through FileUtils. It then opens PackActivity with the pack's id, identifier and name and
 * waits until the grid holds its three cells. The tests tap buttons inside those cells and check
 * the intents started, the files under files/packs/cats and the sticker rows left in the database.
 */
package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.stickers2.FileUtils;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import models.Pack;
import models.Sticker;

@RunWith(RobolectricTestRunner.class)
public class PackActivityTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    // The pack screen on a pack of two stickers that the app wrote, with the grid shown
    private PackActivity packScreen() throws Exception {
        // The constructor wants an id, so one is passed and then cleared, letting insertPack
        // assign the id returned as packId.
        Pack pack = new Pack(0, "cats", "Cats", "me", "tray.png", 0, 0, 0, 0, null, 0, null);
        pack.id = null;
        long packId = background(() -> app.database.getPackDao().insertPack(pack));
        // A 512 by 512 bitmap, each sticker saved from the same green image under its own file
        // name.
        Bitmap sticker = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        for (String name : new String[]{"a.webp", "b.webp"}) {
            new FileUtils(app).saveWebpToPack("cats", name, sticker);
            // Each sticker row points at packId and at the file name just written, so rows and
            // files match one to one.
            background(() -> { app.database.getStickerDao().insertSticker(new Sticker(null, packId, name, "", 0)); return null; });
        }
        Intent intent = new Intent(app, PackActivity.class).putExtra("id", packId).putExtra("identifier", "cats").putExtra("name", "Cats");
        PackActivity activity = Robolectric.buildActivity(PackActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.stickers);
        // Three cells: the two stickers, then the add footer.
        waitFor(() -> grid.getChildCount() == 3);
        return activity;
    }

    @Test
    public void showsTheStickersAndTheAddFooter() throws Exception {
        PackActivity activity = packScreen();
        assertEquals("Cats", activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.stickers);
        SimpleDraweeView image = grid.getChildAt(0).findViewById(R.id.image);
        // The image loads asynchronously, so the test waits for the view's hierarchy to hold one.
        waitFor(() -> image.getHierarchy().hasImage());
        // Cell 2 is the footer; its add button opens CreateActivity for this pack's identifier.
        grid.getChildAt(2).findViewById(R.id.addButton).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("cats", create.getStringExtra("identifier"));
    }

    @Test
    public void removeDeletesTheRowAndTheFile() throws Exception {
        PackActivity activity = packScreen();
        RecyclerView grid = activity.findViewById(R.id.stickers);
        // Cell 0 holds a.webp, so its removal must delete only that file and row.
        grid.getChildAt(0).findViewById(R.id.remove).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        assertFalse(new File(app.getFilesDir() + "/packs/cats", "a.webp").exists());
        assertTrue(new File(app.getFilesDir() + "/packs/cats", "b.webp").exists());
        assertEquals(1, background(() -> app.database.getStickerDao().findStickers(activity.packId)).size());
        // the cell that moved up without a rebind removes its own sticker
        grid.getChildAt(0).findViewById(R.id.remove).performClick();
        waitFor(() -> grid.getChildCount() == 1);
        assertFalse(new File(app.getFilesDir() + "/packs/cats", "b.webp").exists());
        assertEquals(0, background(() -> app.database.getStickerDao().findStickers(activity.packId)).size());
    }

    @Test
    public void shareSendsTheFile() throws Exception {
        PackActivity activity = packScreen();
        RecyclerView grid = activity.findViewById(R.id.stickers);
        // Cell 1 holds b.webp, the file whose bytes the shared Uri must return.
        grid.getChildAt(1).findViewById(R.id.share).performClick();
        // The share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // a content Uri that reads as the sticker's file
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the Uri through the content resolver must give exactly the bytes of the sticker
        // file on disk.
        try (InputStream shared = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir() + "/packs/cats", "b.webp").toPath()), shared.readAllBytes());
        }
    }
}
