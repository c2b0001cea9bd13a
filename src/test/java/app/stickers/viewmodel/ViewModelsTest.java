/*
 * Checks the paged view models against the app's own database inside a Robolectric application.
 * Rows are inserted through the DAOs on a background thread, and then each view model's paged list
 * is awaited until it is non-empty. The first test separates a user's own packs from one group's
 * packs and members by group id. The second checks that a pack's sticker list gains exactly one
 * add item, at its end. That test swaps the global architecture task executor for an inline one
 * and must put it back afterwards, because every later test shares that delegate.
 */
package app.stickers.viewmodel;

import static minovan.android.minovan.TestSupport.await;
import static minovan.android.minovan.TestSupport.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.paging.PagedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.models.GroupMember;
import minovan.android.minovan.viewmodels.GroupMembersViewModel;
import minovan.android.minovan.viewmodels.GroupPacksViewModel;
import models.Pack;
import models.Sticker;
import models.StickerPack;

@RunWith(RobolectricTestRunner.class)
public class ViewModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The database object comes from the application, so these rows are visible to every view
     * model built from the same context.
     */
    private final StickerStudioDB db = ((MyApplication) context).database;

    /**
     * Uses the given name as both identifier and name; a null groupId makes a user's own pack,
     * while a value places the pack in that group.
     */
    private long insertPack(String name, Long groupId) throws Exception {
        Pack pack = new Pack(0, name, name, "me", "tray.png", 0, 0, 0, 0, null, 0, groupId);
        // The id is cleared before the insert, and the long that the DAO returns is what the tests
        // then use as the pack's id.
        pack.id = null;
        return background(() -> db.getPackDao().insertPack(pack));
    }

    @Test
    public void userPacksAndGroupPacksArePagedApart() throws Exception {
        insertPack("Mine", null);
        insertPack("Theirs", 9L);
        GroupMember member = new GroupMember();
        member.userId = 1L;
        member.groupId = 9L;
        // User 1 joins group 9, which is the one row that GroupMembersViewModel for group 9 should
        // list.
        background(() -> db.getGroupDao().insertMember(member));

        // The await call waits until the list is non-empty; only "Mine" has no group, so "Theirs"
        // must not show up here although both rows share the table.
        PagedList<StickerPack> mine = await(new StickerStudioViewModel(context).getPacks(), list -> !list.isEmpty());
        assertEquals(1, mine.size());
        assertEquals("Mine", mine.get(0).name);
        PagedList<StickerPack> theirs = await(new GroupPacksViewModel(context, 9).getPacks(), list -> !list.isEmpty());
        assertEquals(1, theirs.size());
        assertEquals("Theirs", theirs.get(0).name);
        PagedList<GroupMember> members = await(new GroupMembersViewModel(context, 9).getMembers(), list -> !list.isEmpty());
        assertEquals(1L, (long) members.get(0).userId);
    }

    @Test
    public void packStickersEndWithTheAddItem() throws Exception {
        long packId = insertPack("Mine", null);
        // Thirty stickers, named 0.webp to 29.webp; adding the add item gives the expected length
        // of 31.
        for (int i = 0; i < 30; i++) {
            Sticker sticker = new Sticker(null, packId, i + ".webp", "", 0);
            background(() -> { db.getStickerDao().insertSticker(sticker); return null; });
        }
        // the prefetch loads the second page, which ends with the add item
        PagedList<Sticker> stickers = await(new PagedStickerViewModel(context, packId).getPagedItems(), list -> list.size() >= 31);
        // and nothing after it: on one background thread, with the pager's executors inline there, the
        // page after the add item is loaded before loadAround returns
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }
        });
        try {
            background(() -> {
                // Loading around the last index would trigger any further page; with the inline
                // executors that load finishes before this call returns.
                stickers.loadAround(stickers.size() - 1);
                return null;
            });
        } finally {
            // This sits in finally so the inline executors are removed even if loadAround throws;
            // otherwise later tests would run disk and main-thread work inline.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
        // The length is still 31 after the extra load, so nothing follows the add item.
        assertEquals(31, stickers.size());
        assertEquals("0.webp", stickers.get(0).sticker);
        assertFalse(stickers.get(0).isAddItem());
        assertTrue(stickers.get(30).isAddItem());
    }
}
