package app.stickers.viewmodel;

import paging.ItemSource;
import paging.LivePagedItemsBuilder;
import paging.PagedItems;

import model.StickerPack;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import minovan.android.minovan.Helpers.StickerStudioDB;

/**
 * The three constructors differ only in which DAO query backs the list. Paging is always 5 per
 * page with a prefetch distance of 5 and no placeholders.
 */
public class StickerStudioViewModel extends ViewModel {
    public final LiveData<PagedItems<StickerPack>> stickers;

    public StickerStudioViewModel(Context context) {
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        ItemSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getGroupDao().getAllPacks();
        stickers = (new LivePagedItemsBuilder<>(dataSourceFactory, config)).build();
    }

    public StickerStudioViewModel(Context context, boolean ascending) {
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        // ascending reaches the query as an int: 1 for true, 0 for false.
        ItemSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getGroupDao().getPacksSorted(ascending ? 1 : 0);
        stickers = (new LivePagedItemsBuilder<>(dataSourceFactory, config)).build();
    }

    public StickerStudioViewModel(Context context, int filter, boolean ascending) {
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        ItemSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getGroupDao().getPacksFiltered(filter, ascending ? 1 : 0);
        stickers = (new LivePagedItemsBuilder<>(dataSourceFactory, config)).build();
    }

    public LiveData<PagedItems<StickerPack>> getStickers() {
        return stickers;
    }

    /**
     * Invalidates the data source behind the current paged list. It is skipped while there is no
     * current value.
     */
    public void invalidate() {
        if (stickers.f() != null) {
            stickers.f().getDataSource().invalidate();
        }
    }
}
