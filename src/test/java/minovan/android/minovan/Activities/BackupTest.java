/*
 * Runs the backup and restore round trip against a DriveServer stub. Its address reaches the app
 * through the minovan.drive system property, which is set in the constructor before sign-in and
 * cleared after each test. storePack writes a pack as the app does, with a tray icon and two
 * stickers, and deletePack removes the pack's rows and folder. A test can therefore empty the app
 * and compare what a restore brings back, byte for byte, with the folder captured before. Backups
 * run either through the activity's buttons, waiting for the toast that ends each one, or by
 * calling DriveBackup.backup directly on a background thread.
 */
package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import app.stickers2.DriveBackup;
import app.stickers2.FileUtils;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import minovan.android.minovan.TestSupport;
import models.Pack;
import models.Sticker;
import models.StickerPack;
import stubs.DriveServer;
import utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final DriveServer drive = new DriveServer();
    private final File packs = new File(app.getFilesDir(), "packs");

    public BackupTest() throws Exception {
        // The property is set before signIn and before any activity is built, so both already see
        // the stub's address.
        System.setProperty("minovan.drive", drive.root());
        TestSupport.signIn(app);
    }

    @After
    public void stop() {
        drive.stop();
        System.clearProperty("minovan.drive");
    }

    // A pack with its tray icon and two stickers, written by the app's FileUtils from a picture
    private long storePack(String identifier, String name) throws Exception {
        FileUtils files = new FileUtils(app);
        Bitmap picture = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The tray icon is saved from the red picture, and the name that saveTrayImage returns is
        // stored in the pack row; the final null means the pack has no group.
        Pack pack = new Pack(0, identifier, name, "me", files.saveTrayImage(identifier, identifier, ImageUtils.toFile(picture)),
                0, 0, 0, 0, null, 0, null);
        pack.id = null;
        long packId = background(() -> app.database.getPackDao().insertPack(pack));
        for (String sticker : new String[]{"a.webp", "b.webp"}) {
            // a.webp is blue and b.webp is green, so the two files differ and a swapped restore
            // would fail the byte comparison.
            picture.eraseColor(sticker.equals("a.webp") ? Color.BLUE : Color.GREEN);
            files.saveWebpToPack(identifier, sticker, ImageUtils.prepare(picture));
            // Every sticker gets the same emoji, which the restore test checks.
            background(() -> { app.database.getStickerDao().insertSticker(new Sticker(null, packId, sticker, "😺", 0)); return null; });
        }
        return packId;
    }

    // Forgets a pack: its sticker and pack rows and its folder
    private void deletePack(long packId) throws Exception {
        StickerPack stored = background(() -> app.database.getPackDao().getStickerPackById(packId));
        // The sticker rows are deleted first and then the pack row, in one background call.
        background(() -> { app.database.getStickerDao().deleteStickersByGroup(packId); app.database.getPackDao().deletePack(stored); return null; });
        // The folder goes too, so a restore has to write the files again.
        delete(new File(packs, stored.identifier));
    }

    // The bytes of every file in a pack's folder, by name
    private Map<String, String> folder(String identifier) throws Exception {
        Map<String, String> files = new TreeMap<>();
        for (File file : new File(packs, identifier).listFiles()) {
            // ISO_8859_1 maps every byte to one character, so each string keeps the file's exact
            // bytes and the maps compare content.
            files.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        }
        return files;
    }

    private void press(BackupSettingsActivity activity, int button, int toast) throws Exception {
        activity.findViewById(button).performClick();
        // The operation counts as finished once the latest toast shows the given string.
        waitFor(() -> app.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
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
        long packId = storePack("cats", "Cats");
        Map<String, String> written = folder("cats");
        BackupSettingsActivity activity = Robolectric.buildActivity(BackupSettingsActivity.class, new Intent()).setup().get();
        press(activity, R.id.backup, R.string.backup_done);
        // Five files on the stub is the expected count after backing up this one pack with two
        // stickers and a tray icon.
        assertEquals(5, drive.files.size());

        // an empty app: no rows, no files
        deletePack(packId);
        delete(packs);
        // The local backup.json is removed as well, so nothing of the backup stays on the device
        // and the restore has only the stub's copy.
        new File(app.getFilesDir(), "backups/backup.json").delete();

        press(activity, R.id.restore, R.string.restore_done);
        List<StickerPack> restored = background(() -> app.database.getPackDao().getPacks());
        assertEquals(1, restored.size());
        assertEquals("Cats", restored.get(0).name);
        assertEquals(2, restored.get(0).stickers.size());
        assertEquals("😺", restored.get(0).stickers.get(0).emojis);
        // A TreeMap sorts its keys, so the order is fixed; this also shows the folder held exactly
        // these three files.
        assertEquals(List.of("a.webp", "b.webp", "tray_cats.png"), new ArrayList<>(written.keySet()));
        assertEquals(written, folder("cats"));
    }

    @Test
    public void restoreOnTheSameDeviceBringsBackADeletedPackOnly() throws Exception {
        storePack("cats", "Cats");
        long dogs = storePack("dogs", "Dogs");
        Map<String, String> written = folder("dogs");
        BackupSettingsActivity activity = Robolectric.buildActivity(BackupSettingsActivity.class, new Intent()).setup().get();
        press(activity, R.id.backup, R.string.backup_done);
        // Only dogs is deleted; cats still has its rows and its folder.
        deletePack(dogs);

        press(activity, R.id.restore, R.string.restore_done);
        List<StickerPack> restored = background(() -> app.database.getPackDao().getPacks());
        // Each name appears once, so the restore does not add a second copy of the cats pack that
        // is still present.
        assertEquals(List.of("Cats", "Dogs"), restored.stream().map(pack -> pack.name).sorted().collect(Collectors.toList()));
        assertTrue(restored.stream().allMatch(pack -> pack.stickers.size() == 2));
        assertEquals(written, folder("dogs"));
    }

    @Test
    public void aRemovedStickerLeavesDriveOnTheNextBackup() throws Exception {
        long packId = storePack("cats", "Cats");
        DriveBackup backup = new DriveBackup(app);
        // backup runs off the main thread and returns whether it succeeded.
        assertTrue(background(backup::backup));
        // The checks below expect the first sticker found to be a.webp.
        Sticker removed = background(() -> app.database.getStickerDao().findStickers(packId)).get(0);
        background(() -> { app.database.getStickerDao().deleteSticker(removed); return null; });
        assertTrue(background(backup::backup));
        // The second backup must remove the deleted sticker's file from the stub while keeping
        // b.webp.
        assertTrue(drive.files.values().stream().noneMatch(file -> file.name.equals("a.webp")));
        assertTrue(drive.files.values().stream().anyMatch(file -> file.name.equals("b.webp")));
    }
}
