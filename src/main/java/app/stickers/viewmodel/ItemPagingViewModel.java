/*
 * Pages stickers for an id that can change. setItemId passes the id to idInput.m, and items is
 * what Transformations.a returns for idInput and a Function. For each id, that Function builds a
 * new StickerSourceFactory and paged LiveData with pages of 25, prefetch 25 and no placeholders.
 */
package app.stickers.viewmodel;

import paging.LivePagedItemsBuilder;
import paging.PagedItems;

import models.Sticker;

import datasource.StickerSourceFactory;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import arch.Function;

public class ItemPagingViewModel extends ViewModel {
    public LiveData<PagedItems<Sticker>> items;
    public MutableLiveData<Long> idInput = new MutableLiveData<>();

    public ItemPagingViewModel(final Context context) {
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(25)
                .setPrefetchDistance(25)
                .setEnablePlaceholders(false)
                .build();
        items = Transformations.a(idInput, new Function<Long, LiveData<PagedItems<Sticker>>>() {
            @Override
            public LiveData<PagedItems<Sticker>> apply(Long id) {
                // The third argument is false here, where PagedStickerViewModel passes true for
                // the same factory.
                StickerSourceFactory source = new StickerSourceFactory(context, id, false);
                return (new LivePagedItemsBuilder<>(source, config)).build();
            }
        });
    }

    public LiveData<PagedItems<Sticker>> getItems() {
        return items;
    }

    public void setItemId(long id) {
        idInput.m(id);
    }
}
