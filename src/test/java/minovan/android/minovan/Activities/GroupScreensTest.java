/*
 * Exercises the group screens (create, join by invite link, group view, members, settings, invite,
 * the coming-soon sheet) and the group sync service under Robolectric against a local stub
 * backend. Each test instance logs in as "Ann" on its own BackendServer. It then either seeds the
 * server and the local database the way a sync would, through storedGroup, or lets the screen
 * under test call the server itself. Checks cover both the server's in-memory groups and the rows
 * the app's group and sticker DAOs return. Asynchronous work is awaited with waitFor, and database
 * calls go through background.
 */
package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.login;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.stickers2.FileUtils;
import app.stickers2.StickerApi;
import entities.GroupDetails;
import minovan.android.minovan.Helpers.StickerStudioDB;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import minovan.android.minovan.Services.UpdateGroupsService;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * The application under test; its database and baseUrl are the same objects the screens use,
     * so the tests read and change them directly.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final StickerStudioDB db = app.database;
    /**
     * JUnit creates one test-class instance per test method, so every test gets its own stub
     * server, released again in stop().
     */
    private final BackendServer server = new BackendServer();
    /**
     * Field initializers run in order, so login can use app and server here; me is the logged-in
     * user's id and is compared with stored member user ids below.
     */
    private final long me = login(app, server, "Ann");

    /**
     * The constructor only declares throws Exception because the login call in a field initializer
     * can throw a checked exception.
     */
    public GroupScreensTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    // A group on the server, stored here as the sync stores it
    private BackendServer.Group storedGroup(long adminId, boolean viewOnly) throws Exception {
        BackendServer.Group group = server.addGroup(adminId, "Club");
        group.viewOnly = viewOnly;
        group.members.putIfAbsent(me, "member");
        Group local = new Group();
        // Both the server id and the local id are set to the server's id, so every later lookup by
        // group.id finds this row.
        local.setId(group.id);
        local.setLocalId(group.id);
        local.setName(group.name);
        local.setInviteToken(group.inviteToken);
        // The local model stores view-only as an int, 1 for true and 0 for false.
        local.setViewOnly(viewOnly ? 1 : 0);
        background(() -> db.getGroupDao().insertGroup(local));
        // One local member row per server member, so the stored member count matches the server's
        // map before the screen opens.
        for (Map.Entry<Long, String> member : group.members.entrySet()) {
            GroupMember row = new GroupMember();
            row.setId(member.getKey());
            // Names are synthetic and no test here reads them.
            row.setName("user " + member.getKey());
            row.setRole(member.getValue());
            row.setGroupId(group.id);
            background(() -> db.getGroupDao().insertMember(row));
        }
        return group;
    }

    // A group image as the app stores it, a WebP under files/groups/<groupId>
    private File groupImage(long groupId) {
        // Any non-empty bitmap serves; the 64 by 64 magenta fill just gives the WebP real pixels
        // to encode and decode.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        File folder = new File(app.getFilesDir() + "/groups", String.valueOf(groupId));
        // saveWebp returns the written file's name, which is joined with the folder to give the
        // full file; groupImage(0) is used as a picked image where no group exists yet.
        return new File(folder, new FileUtils(app).saveWebp(folder, "group-image-1.webp", picture));
    }

    private Intent groupIntent(Class<? extends Activity> screen, long groupId) {
        // All the group screen tests start their activity with these two extras; the settings
        // tests add isGroupAdmin on top.
        return new Intent(app, screen).putExtra("groupId", groupId).putExtra("name", "Club");
    }

    @Test
    public void createGroupStoresTheServersGroup() throws Exception {
        // Walks the create flow: pick an image, get a validation error for "abc", then succeed
        // with "Friends" and check the server and the local copy.
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // a picked image shows on the sheet
        activity.findViewById(R.id.imageUpload).performClick();
        // The upload button starts an activity for result; the test answers that request with a
        // file Uri of a generated image, as a picker would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(groupImage(0))));
        ImageView preview = activity.findViewById(R.id.image);
        waitFor(() -> preview.getDrawable() != null);
        assertEquals(View.VISIBLE, preview.getVisibility());
        EditText name = activity.findViewById(R.id.name);
        name.setText("abc");
        activity.findViewById(R.id.create).performClick();
        // The error is read from the TextInputLayout wrapping the field, not from the EditText.
        assertEquals("Name is required", ((TextInputLayout) activity.findViewById(R.id.nameLayout)).getError().toString());

        name.setText("Friends");
        activity.findViewById(R.id.create).performClick();
        // The sheet finishing is the sign that the server accepted the group; its result intent
        // carries the new server id.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long groupId = shadowOf(activity).getResultIntent().getLongExtra("groupId", -1);
        assertEquals("Friends", server.groups.get(groupId).name);
        GroupDetails stored = background(() -> db.getGroupDao().findGroupDetails(groupId));
        assertEquals("Friends", stored.getName());
        // The creator is expected as the first stored member, with the admin role.
        assertEquals(me, (long) stored.getMembers().get(0).getUserId());
        assertEquals("admin", stored.getMembers().get(0).getRole());
        // The image reaches the server after the sheet has finished, so it is awaited separately
        // at the end.
        waitFor(() -> server.groups.get(groupId).image != null);
    }

    @Test
    public void joinFromAnInviteLink() throws Exception {
        // Bob owns a group with an image and two packs; p1 holds a tray file plus one sticker, p2
        // one sticker.
        String bob = server.addUser("Bob", "bob@mail.example");
        BackendServer.Group group = server.addGroup(server.users.get(bob).id, "Club");
        // The server image is the bytes of a WebP written the same way the app writes group
        // images.
        group.image = Files.readAllBytes(groupImage(group.id).toPath());
        group.packs.put("p1", "Pack one");
        group.packFiles.put("p1", new java.util.LinkedHashMap<>(Map.of("tray_p1.png", new byte[]{1}, "s1.webp", new byte[]{2, 3})));
        group.packs.put("p2", "Pack two");
        group.packFiles.put("p2", new java.util.LinkedHashMap<>(Map.of("s2.webp", new byte[]{4})));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stickerstudio://g/" + group.inviteToken));
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, link).setup().get();
        waitFor(() -> "Club".contentEquals(((TextView) activity.findViewById(R.id.name)).getText()));
        // Before the join only Bob is a member, hence one member and two packs.
        assertEquals("2 packs, 1 member", ((TextView) activity.findViewById(R.id.members)).getText().toString());
        // the group's image, read before any login
        ImageView image = activity.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
        // Joining finishes the sheet and opens MainActivity with page 1.
        activity.findViewById(R.id.join).performClick();
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("page", 0));
        assertTrue(group.members.containsKey(me));
        GroupDetails stored = background(() -> db.getGroupDao().findGroupDetails(group.id));
        // Two stored members after the join: Bob and me.
        assertEquals(2, stored.getMembers().size());
        assertEquals("Pack one", stored.packs.get(0).name);
        assertEquals("tray_p1.png", stored.packs.get(0).trayImage);
        // p1 counts one sticker although two files were downloaded, so the tray image is not
        // stored as a sticker.
        assertEquals(1, (int) background(() -> db.getStickerDao().countStickers(stored.packs.get(0).id)));
        // A length of 2 matches the two bytes {2, 3} the server held for s1.webp, so the file was
        // written as downloaded.
        assertEquals(2, new File(app.getFilesDir() + "/packs/p1", "s1.webp").length());
        assertEquals("Pack two", stored.packs.get(1).name);
        assertEquals(1, (int) background(() -> db.getStickerDao().countStickers(stored.packs.get(1).id)));
    }

    @Test
    public void invitationAndJoinErrorsAreShown() throws Exception {
        // an invitation the server does not know closes the sheet with its message
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("stickerstudio://g/unknown"));
        // The unknown token makes the lookup fail, and the sheet closes with a toast.
        JoinGroupActivity closed = Robolectric.buildActivity(JoinGroupActivity.class, unknown).setup().get();
        waitFor(closed::isFinishing);
        assertEquals("This invitation is no longer valid", ShadowToast.getTextOfLatestToast());

        // a join that gets no answer at all (no connection) tells so, and the sheet stays
        BackendServer.Group group = server.addGroup(server.users.get(server.addUser("Bob", "bob@mail.example")).id, "Club");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stickerstudio://g/" + group.inviteToken));
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, link).setup().get();
        waitFor(() -> "Club".contentEquals(((TextView) activity.findViewById(R.id.name)).getText()));
        // Points the app at a loopback address where no answer is expected, so the join request
        // fails without any server response.
        app.baseUrl = "http://127.0.0.1:1/";
        // The activity's client is replaced by one built after baseUrl changed, so the join goes
        // to the unreachable address.
        activity.apiClient = new StickerApi(app);
        activity.findViewById(R.id.join).performClick();
        waitFor(() -> "An error occurred, please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // On a failed join the sheet stays open, so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGroupThatIsNotStoredClosesItsScreens() {
        for (Class<? extends Activity> screen : java.util.List.of(GroupActivity.class, GroupMembersActivity.class)) {
            // No group 404 was stored; only create() runs, and the screen already finishes and
            // toasts the generic error there.
            Activity activity = Robolectric.buildActivity(screen, groupIntent(screen, 404)).create().get();
            assertTrue(activity.isFinishing());
            assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void createButtonsFollowTheAdminOnlyRule() throws Exception {
        BackendServer.Group mine = storedGroup(me, true);
        GroupActivity admin = Robolectric.buildActivity(GroupActivity.class, groupIntent(GroupActivity.class, mine.id)).setup().get();
        assertEquals(View.VISIBLE, admin.findViewById(R.id.create).getVisibility());
        // a sole admin is invited to invite, once
        Intent invite = shadowOf(admin).getNextStartedActivity();
        assertEquals(InviteToGroupActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(mine.inviteToken, invite.getStringExtra("inviteToken"));

        String bob = server.addUser("Bob", "bob@mail.example");
        BackendServer.Group theirs = storedGroup(server.users.get(bob).id, true);
        GroupActivity member = Robolectric.buildActivity(GroupActivity.class, groupIntent(GroupActivity.class, theirs.id)).setup().get();
        assertEquals(View.GONE, member.findViewById(R.id.create).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.createFirst).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.empty).getVisibility());
        // The toolbar menu is filled after setup, so the test waits for items before checking that
        // settings is hidden.
        waitFor(() -> ((androidx.appcompat.widget.Toolbar) member.findViewById(R.id.toolbar)).getMenu().size() > 0);
        assertFalse(((androidx.appcompat.widget.Toolbar) member.findViewById(R.id.toolbar)).getMenu().findItem(R.id.settings).isVisible());
    }

    @Test
    public void leaveAGroup() throws Exception {
        String bob = server.addUser("Bob", "bob@mail.example");
        BackendServer.Group group = storedGroup(server.users.get(bob).id, false);
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, groupIntent(GroupActivity.class, group.id)).setup().get();
        // The leave action is fed through onOptionsItemSelected with a fake menu item instead of a
        // tap on the real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.leave));
        waitFor(activity::isFinishing);
        assertFalse(group.members.containsKey(me));
        // Leaving removes the whole local group, not only my member row.
        assertNull(background(() -> db.getGroupDao().findGroupDetails(group.id)));
    }

    @Test
    public void anAdminRemovesAMember() throws Exception {
        String bob = server.addUser("Bob", "bob@mail.example");
        BackendServer.Group group = storedGroup(me, false);
        long bobId = server.users.get(bob).id;
        // Bob is added on the server and locally without a name, giving the members screen two
        // rows.
        group.members.put(bobId, "member");
        GroupMember row = new GroupMember();
        row.setId(bobId);
        row.setRole("member");
        row.setGroupId(group.id);
        background(() -> db.getGroupDao().insertMember(row));

        GroupMembersActivity activity = Robolectric.buildActivity(GroupMembersActivity.class, groupIntent(GroupMembersActivity.class, group.id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.members);
        waitFor(() -> list.getChildCount() == 2);
        // The row whose remove button is visible is taken as Bob's, which relies on my own admin
        // row hiding its button.
        View bobsRow = list.getChildAt(0).findViewById(R.id.remove).getVisibility() == View.VISIBLE ? list.getChildAt(0) : list.getChildAt(1);
        bobsRow.findViewById(R.id.remove).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(group.members.containsKey(bobId));
        // After removal one local member row is left, mine.
        assertEquals(1, background(() -> db.getGroupDao().findGroupDetails(group.id)).getMembers().size());
    }

    @Test
    public void renameAndMakeViewOnly() throws Exception {
        BackendServer.Group group = storedGroup(me, false);
        // An image path is set on the stored group so the settings screen has an image to load.
        Group withImage = background(() -> db.getGroupDao().findGroup(group.id));
        withImage.setImagePath(groupImage(group.id).getPath());
        // The block form returning null lets a call whose result is not needed go through
        // background.
        background(() -> { db.getGroupDao().updateGroup(withImage); return null; });
        Intent intent = groupIntent(GroupSettingsActivity.class, group.id).putExtra("isGroupAdmin", true);
        GroupSettingsActivity activity = Robolectric.buildActivity(GroupSettingsActivity.class, intent).setup().get();
        ImageView shown = activity.findViewById(R.id.image);
        waitFor(() -> shown.getDrawable() != null);
        EditText name = activity.findViewById(R.id.name);
        assertEquals("Club", name.getText().toString());
        name.setText("Book club");
        ((CheckBox) activity.findViewById(R.id.allowEdit)).setChecked(false);
        activity.findViewById(R.id.update).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Book club", group.name);
        assertTrue(group.viewOnly);
        Group stored = background(() -> db.getGroupDao().findGroup(group.id));
        assertEquals("Book club", stored.getName());
        assertTrue(stored.isViewOnly());
    }

    @Test
    public void aGroupImageTheServerRefusesIsToldOf() throws Exception {
        BackendServer.Group group = storedGroup(me, false);
        // removed from the group meanwhile: the server refuses the upload
        group.members.remove(me);
        Intent intent = groupIntent(GroupSettingsActivity.class, group.id).putExtra("isGroupAdmin", true);
        GroupSettingsActivity activity = Robolectric.buildActivity(GroupSettingsActivity.class, intent).setup().get();
        activity.findViewById(R.id.imageUpload).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(groupImage(0))));
        waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused upload the local group still has no image path.
        assertNull(background(() -> db.getGroupDao().findGroup(group.id)).getImagePath());
    }

    @Test
    public void inviteShowsTheServersLink() {
        // The token is passed straight in; no group is needed for this sheet.
        Intent intent = new Intent(app, InviteToGroupActivity.class).putExtra("inviteToken", "tok");
        InviteToGroupActivity activity = Robolectric.buildActivity(InviteToGroupActivity.class, intent).setup().get();
        // The shown link is the server root followed by "g/" and the token.
        assertEquals(server.root() + "g/tok", ((TextView) activity.findViewById(R.id.url)).getText().toString());
        activity.findViewById(R.id.more).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual send intent carrying the
        // link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.root() + "g/tok", share.getStringExtra(Intent.EXTRA_TEXT));
        // with no WhatsApp installed its button opens nothing and the sheet stays
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.whatsapp).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void syncServiceStoresTheServersGroups() throws Exception {
        BackendServer.Group group = server.addGroup(me, "Club");
        group.packs.put("cats", "Cats");
        group.packFiles.put("cats", new java.util.LinkedHashMap<>(Map.of("c1.webp", new byte[]{6})));
        // The service is created directly and its onStartCommand called by hand, with start ids 1
        // and 2 for the two syncs.
        UpdateGroupsService service = Robolectric.buildService(UpdateGroupsService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        // The wait predicate cannot throw checked exceptions, so background's exception is
        // rethrown unchecked.
        waitFor(() -> {
            try {
                return background(() -> db.getGroupDao().findGroup(group.id)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Club", background(() -> db.getGroupDao().findGroup(group.id)).getName());

        // a second sync brings a new pack and a new member
        group.packs.put("dogs", "Dogs");
        group.packFiles.put("dogs", new java.util.LinkedHashMap<>(Map.of("d1.webp", new byte[]{5})));
        // Bob joins on the server between syncs, so the second sync must bring two members.
        group.members.put(server.users.get(server.addUser("Bob", "bob@mail.example")).id, "member");
        service.onStartCommand(new Intent(), 0, 2);
        waitFor(() -> {
            try {
                return background(() -> db.getGroupDao().findGroupDetails(group.id)).packs.size() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        GroupDetails synced = background(() -> db.getGroupDao().findGroupDetails(group.id));
        // Packs keep server order, so the pack added later is second.
        assertEquals("Dogs", synced.packs.get(1).name);
        assertEquals(2, synced.getMembers().size());

        // a sync stopped before it finished is started again by the restart receiver
        Robolectric.buildService(UpdateGroupsService.class).create().destroy();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(UpdateGroupsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void comingSoonSheetDismisses() throws Exception {
        // A tap on the background dismisses the sheet with RESULT_CANCELED.
        GroupComingSoonActivity activity = Robolectric.buildActivity(GroupComingSoonActivity.class).setup().get();
        activity.findViewById(R.id.background).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
