/*
 * Deletes one GroupMember through the group DAO on a background thread, then notifies the listener
 * on the main thread.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.GroupMember;

/**
 * Deletes a stored group member.
 */
public class RemoveMemberTask extends AsyncTask<GroupMember, Void, Void> {
    private final Context context;
    private final RemoveMemberListener listener;

    public interface RemoveMemberListener {
        void onComplete();
    }

    public RemoveMemberTask(Context context, RemoveMemberListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(GroupMember... members) {
        // Only the first member passed to execute is deleted; calling execute with none throws
        // before the DAO is reached.
        StickerStudioDB.getInstance(context).getGroupDao().deleteMember(members[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onComplete();
    }
}
