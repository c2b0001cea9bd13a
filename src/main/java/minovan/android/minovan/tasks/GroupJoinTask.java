/*
 * Mirrors each group in a server JSON array into the local database and files folder on a
 * background thread. storeGroup creates the group row if it is absent, refreshes its fields and
 * image, and replaces its members with the server's list. It then calls storePack for each pack,
 * which adds missing files and sticker rows; download fetches each file using the stored API key.
 * Any exception ends the whole batch and leaves the groups stored before it in place, and
 * onPostExecute still calls the listener once.
 */
package minovan.android.minovan.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.stickers2.StickerApi;
import entities.GroupDetails;
import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import models.Pack;
import models.Sticker;

/**
 * Stores the groups the server lists (found again by their server id, which is also their row id):
 * the group, its members as
 * the server has them, its image and its packs with their files. The listener is called once,
 * also when storing failed.
 */
public class GroupJoinTask extends AsyncTask<JSONArray, Void, Void> {
    private final Context context;
    private final String baseUrl;
    private final SharedPreferences prefs;
    private final StickerApi apiClient;
    private final OnGroupJoinedListener listener;

    public interface OnGroupJoinedListener {
        void onGroupJoined();
    }

    public GroupJoinTask(Context context, String baseUrl, SharedPreferences prefs, StickerApi apiClient, OnGroupJoinedListener listener) {
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.prefs = prefs;
        this.apiClient = apiClient;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(JSONArray... arrays) {
        try {
            for (int i = 0; i < arrays[0].length(); i++) {
                storeGroup(arrays[0].getJSONObject(i));
            }
        } catch (Exception e) {
            Log.e("GroupJoinTask", "storing groups failed", e);
        }
        return null;
    }

    private void storeGroup(JSONObject json) throws Exception {
        StickerStudioDB db = StickerStudioDB.getInstance(context);
        // a stored group's row id is its server id
        Group group = db.getGroupDao().findGroup(json.getLong("id"));
        // A group not seen before gets its row first, so the update and the member and pack rows
        // below have a row to refer to.
        if (group == null) {
            group = new Group();
            group.setId(json.getLong("id"));
            // as CreateGroupTask does, the row takes the server's id
            group.setLocalId(group.getId());
            db.getGroupDao().insertGroup(group);
        }
        group.setName(json.getString("name"));
        group.setDescription(json.optString("description"));
        group.setInviteToken(json.getString("invite_token"));
        group.setViewOnly(json.getBoolean("view_only") ? 1 : 0);
        String imageUrl = json.optString("image");
        // The image is fetched only when the server reports a different URL from the one stored in
        // imageHash; an absent "image" gives "" and keeps the current image.
        if (!imageUrl.isEmpty() && !imageUrl.equals(group.imageHash)) {
            File image = new File(context.getFilesDir() + "/groups/" + group.id, "group-image.webp");
            // The file comes from the group's image endpoint, not from imageUrl itself; the URL
            // only marks which version is held.
            download(baseUrl + "api/v3/groups/" + group.getId() + "/image", image);
            group.setImagePath(image.getAbsolutePath());
            group.setImageUrl(imageUrl);
        }
        db.getGroupDao().updateGroup(group);

        // Members are replaced, not merged: every stored member is deleted and the server's list
        // is inserted, so members dropped on the server disappear here too.
        GroupDetails details = db.getGroupDao().findGroupDetails(group.id);
        for (GroupMember member : details.getMembers()) {
            db.getGroupDao().deleteMember(member);
        }
        JSONArray members = json.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject item = members.getJSONObject(i);
            GroupMember member = new GroupMember();
            member.setId(item.getLong("id"));
            member.setName(item.getString("name"));
            member.setProfilePicture(item.optString("profile_picture"));
            member.setRole(item.getString("role"));
            member.setGroupId(group.id);
            db.getGroupDao().insertMember(member);
        }

        JSONArray packs = json.optJSONArray("packs");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            storePack(db, details, packs.getJSONObject(i));
        }
    }

    // Stores a pack of the group and fetches the files it does not have yet
    private void storePack(StickerStudioDB db, GroupDetails group, JSONObject json) throws Exception {
        String identifier = json.getString("identifier");
        Pack pack = null;
        // If several stored packs share the identifier, the last one wins.
        for (Pack stored : group.packs) {
            if (identifier.equals(stored.identifier)) {
                pack = stored;
            }
        }
        if (pack == null) {
            pack = new Pack(0, identifier, json.getString("name"), "", "", 0, 0, 1, 0, null, 0, group.id);
            // the database assigns the row id
            pack.id = null;
            pack.id = db.getPackDao().insertPack(pack);
        }
        pack.name = json.getString("name");
        File folder = new File(context.getFilesDir() + "/packs", identifier);
        JSONArray files = json.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            String name = files.getString(i);
            File file = new File(folder, name);
            // Only files missing on disk are fetched, and only a fresh fetch adds a sticker row,
            // so a rerun over the same files adds no duplicates.
            if (!file.exists()) {
                download(baseUrl + "api/v3/groups/" + group.getId() + "/packs/" + identifier + "/files/" + name, file);
                // Names starting with "tray" become the pack's tray image; all others become
                // stickers.
                if (name.startsWith("tray")) {
                    pack.trayImage = name;
                } else {
                    db.getStickerDao().insertSticker(new Sticker(null, pack.id, name, "", 0));
                }
            }
        }
        db.getPackDao().updatePack(pack);
    }

    private void download(String url, File destination) throws Exception {
        destination.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The key comes from preferences under "apiKey"; with none stored, the header carries an
        // empty token.
        connection.setRequestProperty("Authorization", "Bearer " + prefs.getString("apiKey", ""));
        // An HTTP error status makes getInputStream throw, which aborts the batch in
        // doInBackground.
        try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(destination)) {
            in.transferTo(out);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread once doInBackground returns, whether or not every group was
        // stored.
        listener.onGroupJoined();
    }
}
