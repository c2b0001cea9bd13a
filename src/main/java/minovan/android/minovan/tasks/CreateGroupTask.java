package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.Group;

/**
 * Stores a new group and hands back its local id. The row takes the server's id as its own, so
 * that one id names the group here and on the server (the editor uploads with the local id).
 */
public class CreateGroupTask extends AsyncTask<Group, Void, Long> {
    private final Context context;
    private final OnGroupCreatedListener listener;

    public interface OnGroupCreatedListener {
        void onGroupCreated(long groupId);
    }

    public CreateGroupTask(Context context, OnGroupCreatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(Group... groups) {
        groups[0].setLocalId(groups[0].getId());
        return StickerStudioDB.getInstance(context).getGroupDao().insertGroup(groups[0]);
    }

    @Override
    protected void onPostExecute(Long groupId) {
        listener.onGroupCreated(groupId);
    }
}
