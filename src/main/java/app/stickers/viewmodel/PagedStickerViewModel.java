package app.stickers.viewmodel;

import paging.PagedItems;

import model.Sticker;

import datasource.StickerSourceFactory;

import livepaging.PagedItemsLiveDataBuilder;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class PagedStickerViewModel extends ViewModel {
    public LiveData<PagedItems<Sticker>> pagedItems;

    public PagedStickerViewModel(Context context, long uid) {
        // No prefetch distance is set here. The initial load is set to (0, 25), matching the page
        // size of 25.
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(25)
                .setEnablePlaceholders(false)
                .build();
        StickerSourceFactory source = new StickerSourceFactory(context, uid, true);
        pagedItems = (new PagedItemsLiveDataBuilder<>(source, config))
                .setInitialLoad(0, 25)
                .build();
    }

    public LiveData<PagedItems<Sticker>> getPagedItems() {
        return pagedItems;
    }

    /**
     * Skipped when there is no current value. Otherwise the data source behind it is invalidated.
     */
    public void invalidate() {
        if (pagedItems.f() != null) {
            pagedItems.f().getDataSource().invalidate();
        }
    }
}
