/*
 * Writes a changed group through the group DAO off the main thread, then reports on the main
 * thread whether the write threw.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.Group;

/**
 * Updates a stored group; the callback tells whether it was written.
 */
public class GroupSaveTask extends AsyncTask<Group, Void, Boolean> {
    private final Context context;
    private final SaveCallback callback;

    public interface SaveCallback {
        void onComplete(boolean success);
    }

    public GroupSaveTask(Context context, SaveCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Group... groups) {
        // Any exception is printed and turned into false, so the callback receives false instead
        // of the task failing.
        try {
            StickerStudioDB.getInstance(context).getGroupDao().updateGroup(groups[0]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onComplete(success);
    }
}
