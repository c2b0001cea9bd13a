/*
 * Feeds a paged list with one pack's stickers from the database, reading each range through
 * findStickersPage. When addItem is set, the list is one longer than the sticker count. Its last
 * position holds a blank Sticker marked addItem, which load appends to whichever page covers that
 * position.
 */
package datasource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.util.ArrayList;
import java.util.List;

import app.db.dao.StickerDao;
import minovan.android.minovan.Helpers.StickerStudioDB;
import models.Sticker;

/**
 * Pages the stickers of one pack; with addItem, an add-item entry follows the last sticker.
 */
public class StickerSourceFactory extends DataSource.Factory<Integer, Sticker> {
    private final StickerDao stickerDao;
    private final long packId;
    private final boolean addItem;

    public StickerSourceFactory(Context context, long packId, boolean addItem) {
        this.stickerDao = StickerStudioDB.getInstance(context).getStickerDao();
        this.packId = packId;
        this.addItem = addItem;
    }

    @NonNull
    @Override
    public DataSource<Integer, Sticker> create() {
        return new PositionalDataSource<Sticker>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Sticker> callback) {
                int count = stickerDao.countStickers(packId);
                int total = count + (addItem ? 1 : 0);
                int start = computeInitialLoadPosition(params, total);
                callback.onResult(load(start, computeInitialLoadSize(params, start, total), count), start, total);
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Sticker> callback) {
                // The count is read again for each range, so the add item's position follows the
                // current number of stickers.
                callback.onResult(load(params.startPosition, params.loadSize, stickerDao.countStickers(packId)));
            }
        };
    }

    // The stickers at [start, start + size), with the add item when the range holds its position
    private List<Sticker> load(int start, int size, int count) {
        List<Sticker> stickers = new ArrayList<>(stickerDao.findStickersPage(packId, start, size));
        // With 10 stickers, a page starting at 8 with size 5 covers positions 8 to 12, so it gets
        // the add item after the stickers it returns. A page starting at 11 gets none, since 11 >
        // 10.
        if (addItem && start <= count && start + size > count) {
            Sticker add = new Sticker();
            add.addItem = true;
            stickers.add(add);
        }
        return stickers;
    }
}
