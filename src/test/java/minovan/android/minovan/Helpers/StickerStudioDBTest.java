/*
 * Tests StickerStudioDB and its DAOs, with all database work run through TestSupport.background on
 * a worker thread. The first test writes a version-2 schema by hand and opens it through
 * getInstance, so the migrations have to keep its rows and add the later columns. The other tests
 * use the application's database for insert, query, update and delete round trips. These cover
 * packs with stickers, and groups with members and packs.
 */
package minovan.android.minovan.Helpers;

import static minovan.android.minovan.TestSupport.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.db.dao.GroupDao;
import app.db.dao.StickerDao;
import app.db.dao.StickerPackDao;
import entities.GroupDetails;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.TestSupport;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import models.Pack;
import models.Sticker;
import models.StickerPack;

@RunWith(RobolectricTestRunner.class)
public class StickerStudioDBTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void upgradeFromVersionTwoKeepsRows() throws Exception {
        // Forgets any open singleton, so getInstance below opens the hand-made file rather than a
        // database already open.
        TestSupport.resetDatabase();
        // Written at the path getInstance is expected to open, so the migrations run over these
        // rows.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("MinoVan"), null);
        old.execSQL("CREATE TABLE packs (_id INTEGER PRIMARY KEY, identifier TEXT, name TEXT, tray_image TEXT, published INTEGER)");
        old.execSQL("CREATE TABLE stickers (_id INTEGER PRIMARY KEY, sticker TEXT, emojis TEXT, pack_id INTEGER)");
        old.execSQL("INSERT INTO packs VALUES (7, 'cats', 'Cats', 'tray.png', 1)");
        old.execSQL("INSERT INTO stickers VALUES (3, 'a.webp', '😺', 7)");
        // Marking the file as version 2 makes the upgrade start from that version when the
        // database opens.
        old.setVersion(2);
        old.close();

        StickerStudioDB db = StickerStudioDB.getInstance(context);
        List<StickerPack> packs = background(() -> db.getPackDao().getPacks());
        assertEquals(1, packs.size());
        StickerPack pack = packs.get(0);
        assertEquals("Cats", pack.name);
        // "you" and 0 are filled in by the upgrade for columns the old schema did not have.
        assertEquals("you", pack.creator);
        assertEquals(0, (int) pack.downloaded);
        assertEquals(1, pack.stickers.size());
        assertEquals("a.webp", pack.stickers.get(0).sticker);
        // the columns added by the later migrations exist and take writes
        pack.lastViewedUpdateHash24 = "h";
        // Writing a column added by a later migration fails if that column was never created.
        background(() -> { db.getPackDao().updatePack(pack); return null; });
        // Pack id 7 from the old rows is kept, so its one sticker is still counted under it.
        assertEquals(1, (int) background(() -> db.getStickerDao().countStickers(7)));
    }

    @Test
    public void packAndStickerRoundTrip() throws Exception {
        StickerPackDao packDao = ((MyApplication) context).database.getPackDao();
        StickerDao stickerDao = ((MyApplication) context).database.getStickerDao();
        Pack pack = new Pack(0, "dogs", "Dogs", "me", "tray.png", 0, 0, 0, 0, null, 0, null);
        // A null id lets the database assign the key, which insertPack returns.
        pack.id = null;
        long packId = background(() -> packDao.insertPack(pack));
        for (String file : new String[]{"1.webp", "2.webp", "3.webp"}) {
            // Each lambda captures the loop's file, so the three stickers are inserted in order 1,
            // 2, 3.
            background(() -> { stickerDao.insertSticker(new Sticker(null, packId, file, "🐶", 0)); return null; });
        }

        // offset 1, limit 1 is the second sticker
        List<Sticker> page = background(() -> stickerDao.findStickersPage(packId, 1, 1));
        assertEquals(1, page.size());
        assertEquals("2.webp", page.get(0).sticker);

        Sticker first = background(() -> stickerDao.findStickers(packId)).get(0);
        first.emojis = "🦴";
        // After the update the pack still has three stickers; index 2 is "3.webp", so one sticker
        // is removed and two remain.
        background(() -> { stickerDao.updateSticker(first); stickerDao.deleteSticker(stickerDao.findStickers(packId).get(2)); return null; });
        assertEquals("🦴", background(() -> stickerDao.findStickers(packId)).get(0).emojis);
        assertEquals(2, (int) background(() -> stickerDao.countStickers(packId)));

        StickerPack stored = background(() -> packDao.getStickerPackById(packId));
        assertEquals("Dogs", stored.name);
        assertEquals(2, stored.stickers.size());
        assertEquals(1, (int) background(() -> packDao.countPacksByIdentifier("dogs")));
        // No row has the next id, so the lookup returns null instead of throwing.
        assertNull(background(() -> packDao.getStickerPackById(packId + 1)));

        // The pack's stickers are deleted before the pack itself.
        background(() -> { stickerDao.deleteStickersByGroup(packId); packDao.deletePack(stored); return null; });
        assertEquals(0, (int) background(() -> stickerDao.countStickers(packId)));
        assertTrue(background(() -> packDao.getPacks()).isEmpty());
    }

    @Test
    public void groupWithMembersAndPacks() throws Exception {
        StickerStudioDB db = ((MyApplication) context).database;
        GroupDao groupDao = db.getGroupDao();
        Group group = new Group();
        // groupId is the group's server id (42); the local row id is assigned on insert and
        // differs from it.
        group.groupId = 42L;
        group.name = "Friends";
        long localId = background(() -> groupDao.insertGroup(group));
        // Setting the assigned id lets updateGroup and deleteGroup below find this row.
        group.id = localId;
        GroupMember member = new GroupMember();
        member.userId = 5L;
        member.role = "admin";
        // The member links to the local row id, not to the server id 42.
        member.groupId = localId;
        background(() -> groupDao.insertMember(member));
        // The last constructor argument ties the pack to the group's local id, which
        // findGroupDetails uses to collect it.
        Pack pack = new Pack(0, "g", "Group pack", "me", "tray.png", 0, 0, 0, 0, null, 0, localId);
        pack.id = null;
        background(() -> db.getPackDao().insertPack(pack));

        GroupDetails details = background(() -> groupDao.findGroupDetails(localId));
        assertEquals(42L, (long) details.groupId);
        assertEquals(1, details.members.size());
        assertEquals(5L, (long) details.members.get(0).userId);
        assertEquals("Group pack", details.packs.get(0).name);

        group.name = "Best friends";
        background(() -> { groupDao.updateGroup(group); return null; });
        assertEquals("Best friends", background(() -> groupDao.getGroups()).get(0).name);

        // The member read back from the database carries its stored key, so deleteMember can find
        // the row.
        GroupMember storedMember = details.members.get(0);
        background(() -> { groupDao.deleteMember(storedMember); groupDao.deleteGroup(group); return null; });
        assertNull(background(() -> groupDao.findGroup(localId)));
        assertTrue(background(() -> groupDao.getGroups()).isEmpty());
    }
}
