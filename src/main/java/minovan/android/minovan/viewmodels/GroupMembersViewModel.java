/*
 * Builds, once per ViewModel, a LiveData of paged GroupMember lists for one group from the DAO's
 * paged source, loading 20 members per page.
 */
package minovan.android.minovan.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.GroupMember;

/**
 * The members of one group (by its local id), paged.
 */
public class GroupMembersViewModel extends ViewModel {
    private final LiveData<PagedList<GroupMember>> members;

    /**
     * Takes constructor arguments, so it has to be created through a ViewModelProvider factory
     * that supplies them.
     */
    public GroupMembersViewModel(Context context, long groupId) {
        members = new LivePagedListBuilder<>(StickerStudioDB.getInstance(context).getGroupDao().getPagedMembers(groupId), 20).build();
    }

    public LiveData<PagedList<GroupMember>> getMembers() {
        return members;
    }
}
