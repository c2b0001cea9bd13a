/*
 * Builds a LiveData of paged StickerPack lists for one group from the pack DAO, ten packs per
 * page; every observer shares the one instance kept for the ViewModel's life.
 */
package minovan.android.minovan.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import minovan.android.minovan.Helpers.StickerStudioDB;
import models.StickerPack;

/**
 * The packs of one group (by its local id), paged.
 */
public class GroupPacksViewModel extends ViewModel {
    private final LiveData<PagedList<StickerPack>> packs;

    /**
     * Needs a ViewModelProvider factory for its context and group id; the list is built here, so
     * showing another group needs another ViewModel.
     */
    public GroupPacksViewModel(Context context, int groupId) {
        packs = new LivePagedListBuilder<>(StickerStudioDB.getInstance(context).getPackDao().getPagedGroupPacks(groupId), 10).build();
    }

    public LiveData<PagedList<StickerPack>> getPacks() {
        return packs;
    }
}
