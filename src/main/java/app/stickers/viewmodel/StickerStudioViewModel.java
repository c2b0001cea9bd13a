/*
 * Pages sticker packs out of the StickerStudioDB pack DAO, five per page with prefetch five and no
 * placeholders. The constructor chosen decides the DAO query: all packs, packs by category order,
 * or packs by a filter plus category order. invalidate makes the LiveData reload by invalidating
 * the current page source.
 */
package app.stickers.viewmodel;

import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import models.StickerPack;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import minovan.android.minovan.Helpers.StickerStudioDB;

public class StickerStudioViewModel extends ViewModel {
    public final LiveData<PagedList<StickerPack>> packs;

    public StickerStudioViewModel(Context context) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        DataSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getPackDao().getPagedPacks();
        packs = (new LivePagedListBuilder<>(dataSourceFactory, config)).build();
    }

    /**
     * ascending is turned into an int before reaching the DAO: true gives 1, false gives 0.
     */
    public StickerStudioViewModel(Context context, boolean ascending) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        DataSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getPackDao().getPagedPacksByCategory(ascending ? 1 : 0);
        packs = (new LivePagedListBuilder<>(dataSourceFactory, config)).build();
    }

    public StickerStudioViewModel(Context context, int filter, boolean ascending) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(5)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build();
        // filter goes to the DAO unchanged as the first argument, and the order flag follows as 1
        // or 0.
        DataSource.Factory dataSourceFactory = StickerStudioDB.getInstance(context).getPackDao().getPagedPacksByCategoryAndStatus(filter, ascending ? 1 : 0);
        packs = (new LivePagedListBuilder<>(dataSourceFactory, config)).build();
    }

    public LiveData<PagedList<StickerPack>> getPacks() {
        return packs;
    }

    public void invalidate() {
        // If no list has been loaded yet, nothing is invalidated and the call has no effect.
        if (packs.getValue() != null) {
            packs.getValue().getDataSource().invalidate();
        }
    }
}
