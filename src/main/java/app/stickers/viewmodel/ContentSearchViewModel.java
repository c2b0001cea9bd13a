/*
 * Pages media items for a search query that can change. search hands each query to queryInput.m,
 * and results is what Transformations.a gives back for queryInput and a Function. For each query
 * string, that Function builds a fresh paged LiveData. Pages hold 25 items, prefetch 25 ahead and
 * show no placeholders.
 */
package app.stickers.viewmodel;

import paging.LivePagedItemsBuilder;
import paging.PagedItems;

import model.MediaItem;

import datasource.MediaItemSourceFactory;

import android.content.ContentResolver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import arch.Function;

public class ContentSearchViewModel extends ViewModel {
    public final LiveData<PagedItems<MediaItem>> results;

    public MutableLiveData<String> queryInput = new MutableLiveData<>();

    public ContentSearchViewModel(ContentResolver resolver, final String path) {
        PagedItems.Config config = new PagedItems.Config.Builder()
                .setPageSize(25)
                .setPrefetchDistance(25)
                .setEnablePlaceholders(false)
                .build();
        results = Transformations.a(queryInput, new Function<String, LiveData<PagedItems<MediaItem>>>() {
            @Override
            public LiveData<PagedItems<MediaItem>> apply(String s) {
                // Each query gets a new factory over the same path and resolver, so results from
                // one query never come from another query's source.
                MediaItemSourceFactory source = new MediaItemSourceFactory(s, path, resolver);
                return (new LivePagedItemsBuilder<>(source, config)).build();
            }
        });
    }

    public LiveData<PagedItems<MediaItem>> getResults() {
        return results;
    }

    public void search(String s) {
        queryInput.m(s);
    }
}
