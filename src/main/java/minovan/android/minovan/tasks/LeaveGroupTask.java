/*
 * Deletes a left group's local data in dependency order on a background thread: members first,
 * then each pack's stickers, row and files folder, then the group row, and finally the group's
 * image folder. The group is looked up by its local id; when no row exists, only the folder
 * removal happens.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import entities.GroupDetails;
import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import models.Pack;

/**
 * Forgets a group that was left: its members, its packs with their stickers and files, its image
 * folder and the group itself.
 */
public class LeaveGroupTask extends AsyncTask<Group, Void, Void> {
    private final Context context;
    private final LeaveGroupListener listener;

    public interface LeaveGroupListener {
        void onComplete();
    }

    public LeaveGroupTask(Context context, LeaveGroupListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Group... groups) {
        StickerStudioDB db = StickerStudioDB.getInstance(context);
        GroupDetails details = db.getGroupDao().findGroupDetails(groups[0].id);
        if (details != null) {
            for (GroupMember member : details.getMembers()) {
                db.getGroupDao().deleteMember(member);
            }
            for (Pack pack : details.packs) {
                // Sticker rows go before their pack row so that none are left pointing to a
                // deleted pack.
                db.getStickerDao().deleteStickersByGroup(pack.id);
                db.getPackDao().deletePack(pack);
                deleteFolder(new File(context.getFilesDir() + "/packs", pack.identifier));
            }
            db.getGroupDao().deleteGroup(details);
        }
        deleteFolder(new File(context.getFilesDir() + "/groups", String.valueOf(groups[0].id)));
        return null;
    }

    /**
     * Works depth-first: listFiles gives null for a plain file or a missing path, so those are
     * deleted directly, and folders are emptied before their own delete.
     */
    private static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onComplete();
    }
}
