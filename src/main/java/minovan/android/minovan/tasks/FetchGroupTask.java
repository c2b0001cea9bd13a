package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.Group;

/**
 * Loads a group, by its local id, with its members and packs.
 */
public class FetchGroupTask extends AsyncTask<Long, Void, Group> {
    private final Context context;
    private final OnGroupFetchedListener listener;

    public interface OnGroupFetchedListener {
        void onGroupFetched(Group group);
    }

    // listener may be null when the caller waits with get()
    public FetchGroupTask(Context context, OnGroupFetchedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Group doInBackground(Long... ids) {
        return StickerStudioDB.getInstance(context).getGroupDao().findGroupDetails(ids[0]);
    }

    @Override
    protected void onPostExecute(Group group) {
        if (listener != null) {
            listener.onGroupFetched(group);
        }
    }
}
