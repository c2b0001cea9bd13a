/*
 * Tests StickerIndexingService by storing a pack with two stickers, then calling onHandleWork on a
 * worker thread. It checks that FirebaseAppIndex.getInstance(app) ends up with one entry per
 * sticker.
 */
package minovan.android.minovan.Services;

import static minovan.android.minovan.TestSupport.background;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.appindexing.FirebaseAppIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minovan.android.minovan.MyApplication;
import models.Pack;
import models.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerIndexingServiceTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void indexesThePacksStickers() throws Exception {
        Pack pack = new Pack(0, "cats", "Cats", "me", "tray.png", 0, 0, 0, 0, null, 0, null);
        pack.id = null;
        long packId = background(() -> app.database.getPackDao().insertPack(pack));
        for (String name : new String[]{"a.webp", "b.webp"}) {
            background(() -> { app.database.getStickerDao().insertSticker(new Sticker(null, packId, name, "😺", 0)); return null; });
        }
        FirebaseAppIndex index = FirebaseAppIndex.getInstance(app);
        // Cleared first so only this call's entries are counted.
        index.entries.clear();
        // create() runs the service's onCreate, so it is ready before onHandleWork is called.
        StickerIndexingService service = Robolectric.buildService(StickerIndexingService.class).create().get();
        // the work runs on the service's worker thread
        background(() -> { service.onHandleWork(new Intent().putExtra("packId", packId).putExtra("packIdentifier", "banner")); return null; });
        assertEquals(2, index.entries.size());
        // Both stickers share the pack's identifier and emoji, so whichever entry comes first, the
        // assertions below still hold.
        String[] first = index.entries.values().iterator().next();
        // The extra says "banner", yet the entry carries "cats", so the value is taken from the
        // stored pack.
        assertEquals("cats", first[0]);
        assertEquals("😺", first[2]);
    }
}
