package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.stickers2.DriveBackup;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import minovan.android.minovan.TestSupport;
import models.Pack;
import models.Sticker;
import models.StickerPack;
import stubs.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final DriveServer drive = new DriveServer();
    private final File packs = new File(app.getFilesDir(), "packs");

    public BackupTest() throws Exception {
        System.setProperty("minovan.drive", drive.root());
        TestSupport.signIn(app);
    }

    @After
    public void stop() {
        drive.stop();
        System.clearProperty("minovan.drive");
    }

    // A pack "cats" with its tray icon and two stickers, files included
    private long storeCats() throws Exception {
        Pack pack = new Pack(0, "cats", "Cats", "me", "tray_cats.png", 0, 0, 0, 0, null, 0, null);
        pack.id = null;
        long packId = background(() -> app.database.getPackDao().insertPack(pack));
        File folder = new File(packs, "cats");
        folder.mkdirs();
        Files.write(new File(folder, "tray_cats.png").toPath(), new byte[]{7});
        for (String name : new String[]{"a.webp", "b.webp"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
            background(() -> { app.database.getStickerDao().insertSticker(new Sticker(null, packId, name, "😺", 0)); return null; });
        }
        return packId;
    }

    private void press(BackupSettingsActivity activity, int button, int toast) throws Exception {
        activity.findViewById(button).performClick();
        waitFor(() -> app.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Test
    public void backupThenRestoreIntoAnEmptyApp() throws Exception {
        long packId = storeCats();
        BackupSettingsActivity activity = Robolectric.buildActivity(BackupSettingsActivity.class, new Intent()).setup().get();
        press(activity, R.id.backup, R.string.backup_done);
        assertEquals(5, drive.files.size());

        // an empty app: no rows, no files
        StickerPack stored = background(() -> app.database.getPackDao().getStickerPackById(packId));
        background(() -> { app.database.getStickerDao().deleteStickersByGroup(packId); app.database.getPackDao().deletePack(stored); return null; });
        delete(packs);
        new File(app.getFilesDir(), "backups/backup.json").delete();

        press(activity, R.id.restore, R.string.restore_done);
        List<StickerPack> restored = background(() -> app.database.getPackDao().getPacks());
        assertEquals(1, restored.size());
        assertEquals("Cats", restored.get(0).name);
        assertEquals(2, restored.get(0).stickers.size());
        assertEquals("😺", restored.get(0).stickers.get(0).emojis);
        assertArrayEquals("b.webp".getBytes(), Files.readAllBytes(new File(packs, "cats/b.webp").toPath()));
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(new File(packs, "cats/tray_cats.png").toPath()));
    }

    @Test
    public void aRemovedStickerLeavesDriveOnTheNextBackup() throws Exception {
        long packId = storeCats();
        DriveBackup backup = new DriveBackup(app);
        assertTrue(background(backup::backup));
        Sticker removed = background(() -> app.database.getStickerDao().findStickers(packId)).get(0);
        background(() -> { app.database.getStickerDao().deleteSticker(removed); return null; });
        assertTrue(background(backup::backup));
        assertTrue(drive.files.values().stream().noneMatch(file -> file.name.equals("a.webp")));
        assertTrue(drive.files.values().stream().anyMatch(file -> file.name.equals("b.webp")));
    }
}
