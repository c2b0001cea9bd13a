/*
 * Inserts one GroupMember through the group DAO in the background and passes the row id the DAO
 * returns to the listener on the main thread.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.GroupMember;

/**
 * Stores a group member and hands back its row id.
 */
public class SaveMemberTask extends AsyncTask<GroupMember, Void, Long> {
    private final Context context;
    private final OnMemberSavedListener listener;

    public interface OnMemberSavedListener {
        void onMemberSaved(long memberId);
    }

    public SaveMemberTask(Context context, OnMemberSavedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(GroupMember... members) {
        return StickerStudioDB.getInstance(context).getGroupDao().insertMember(members[0]);
    }

    @Override
    protected void onPostExecute(Long memberId) {
        // The boxed id is unboxed for the listener, so the DAO must return a non-null value.
        listener.onMemberSaved(memberId);
    }
}
