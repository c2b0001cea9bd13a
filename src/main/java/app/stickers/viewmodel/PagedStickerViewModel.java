/*
 * Pages stickers for one fixed uid, chosen at construction, in pages of 25 without placeholders,
 * starting from key 0. invalidate refreshes the list by invalidating the current page source, so
 * LivePagedListBuilder builds a new list from the factory.
 */
package app.stickers.viewmodel;

import androidx.paging.PagedList;

import models.Sticker;

import datasource.StickerSourceFactory;

import androidx.paging.LivePagedListBuilder;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class PagedStickerViewModel extends ViewModel {
    public LiveData<PagedList<Sticker>> pagedItems;

    public PagedStickerViewModel(Context context, long uid) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(25)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(25)
                .build();
        StickerSourceFactory source = new StickerSourceFactory(context, uid, true);
        pagedItems = (new LivePagedListBuilder<>(source, config))
                .setInitialLoadKey(0)
                .build();
    }

    public LiveData<PagedList<Sticker>> getPagedItems() {
        return pagedItems;
    }

    public void invalidate() {
        // Before the first list has been delivered there is no source to invalidate, so the call
        // does nothing.
        if (pagedItems.getValue() != null) {
            pagedItems.getValue().getDataSource().invalidate();
        }
    }
}
