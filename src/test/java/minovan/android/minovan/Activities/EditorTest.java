/*
 * Drives EditorActivity and CreateActivity through Robolectric. A picked PNG is passed as the
 * intent's data, the cut button switches from trimming to editing, tools are chosen with
 * onRowClick, and saving goes either through the pack dialog or through the new-pack menu item.
 * Fixtures write packs and green WebP stickers through FileUtils and the database on a background
 * thread. Results are checked in the database, in the files under files/packs, in the sticker
 * content providers and, for a logged-in user, on a BackendServer stub. waitFor is used wherever
 * the activity finishes work after layout or on another thread, for view sizes, dialogs, toasts
 * and finishing.
 */
package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.login;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.stickers2.FileUtils;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import models.Pack;
import models.Sticker;
import models.StickerPack;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    // A picked image: a red square on white
    private Uri pickedImage() throws Exception {
        // The picture is 64x48, and the red square covers x 16 to 47 and y 8 to 39, so the centre
        // (32, 24) is red; later checks rely on that.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 16; x < 48; x++) {
            for (int y = 8; y < 40; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // Every call overwrites the same file in the cache folder.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // A stored pack with the given number of stickers, each a green WebP that the app wrote
    private Pack pack(String identifier, int stickers, Long groupId) throws Exception {
        // The identifier doubles as the name, and a null groupId makes the pack the user's own.
        Pack pack = new Pack(0, identifier, identifier, "me", "tray.png", 0, 0, 0, 0, null, 0, groupId);
        pack.id = null;
        // The id is cleared so that the insert makes a new row, and the returned id is stored on
        // the same object for the lambdas and for packIntent.
        pack.id = background(() -> app.database.getPackDao().insertPack(pack));
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        for (int i = 0; i < stickers; i++) {
            // The stored row uses the name that saveWebpToPack returns, not the s<i>.webp that is
            // passed in.
            String name = new FileUtils(app).saveWebpToPack(identifier, "s" + i + ".webp", green);
            background(() -> { app.database.getStickerDao().insertSticker(new Sticker(null, pack.id, name, "", 0)); return null; });
        }
        return pack;
    }

    private Intent packIntent(Pack pack) {
        // These extras describe the pack the editor saves into; tests add stickerName,
        // publishedWhatsapp or groupId when they need them.
        return new Intent(app, EditorActivity.class).putExtra("id", pack.id).putExtra("identifier", pack.identifier)
                .putExtra("name", pack.name).putExtra("creator", pack.creator).putExtra("trayImage", pack.trayImage);
    }

    // Starts the editor on the picked image and cuts it out: edit mode
    private EditorActivity editing(Intent intent) throws Exception {
        return cutOut(intent.setData(pickedImage()));
    }

    private EditorActivity cutOut(Intent intent) throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        editor.cutButton.performClick();
        // A width above zero means the edit view has been laid out, so its bitmap and coordinates
        // can be read.
        waitFor(() -> editor.editView.getWidth() > 0);
        return editor;
    }

    // Save, then the given option of the pack dialog: the editor ends with RESULT_OK
    private void saveWith(EditorActivity editor, int option) throws Exception {
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The dialog is built after the save item is handled, so the test waits for it before
        // clicking an option.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // The click finishes the editor, and the result must be RESULT_OK.
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    private List<Sticker> stickers(Pack pack) throws Exception {
        return background(() -> app.database.getStickerDao().findStickers(pack.id));
    }

    @Test
    public void trimThenEdit() throws Exception {
        Intent intent = new Intent(app, EditorActivity.class).setData(pickedImage());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Going by these asserts, mode 0 shows the trim view and mode 1, after the cut, shows the
        // edit view instead.
        assertEquals(0, editor.editMode);
        assertEquals(View.GONE, editor.editView.getVisibility());
        editor.cutButton.performClick();
        assertEquals(1, editor.editMode);
        assertEquals(View.VISIBLE, editor.editView.getVisibility());
        assertEquals(View.GONE, editor.trimView.getVisibility());
        // Four tool rows; the tests use row 1 to draw a stroke, row 2 to erase and row 3 to undo.
        assertEquals(4, editor.toolAdapter.getItemCount());
        // the cut-out (the whole image: no outline was drawn) is shown in the middle
        waitFor(() -> editor.editView.getWidth() > 0);
        Bitmap shown = editor.editView.getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        editor.onRowClick(2);
        // Choosing row 2 sets toolState to 2.
        assertEquals(2, editor.toolState);
    }

    @Test
    public void aLoopOutsideThePictureKeepsTheWholeImage() throws Exception {
        Intent intent = new Intent(app, EditorActivity.class).setData(pickedImage());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The test waits for layout so that the touch coordinates fall on the laid-out trim view.
        waitFor(() -> editor.trimView.getWidth() > 0);
        // the picture is fitted to the view's width: the band above it is empty
        float[][] loop = {{100, 10}, {300, 10}, {300, 40}, {100, 40}, {100, 10}};
        for (int i = 0; i < loop.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE; using i as the event
            // time keeps them in order.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == loop.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            editor.trimView.dispatchTouchEvent(MotionEvent.obtain(0, i, action, loop[i][0], loop[i][1], 0));
        }
        editor.cutButton.performClick();
        // A loop that encloses none of the picture still leads to edit mode with the whole image,
        // instead of closing the editor.
        assertEquals(1, editor.editMode);
        assertFalse(editor.isFinishing());
        waitFor(() -> editor.editView.getWidth() > 0);
        Bitmap shown = editor.editView.getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    // One finger from (x0, y0) to (x1, y1)
    private void swipe(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A single midpoint MOVE between DOWN and UP is enough to make a stroke.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void eraseAndUndoAfterAStrokeUndoAndAfterAReset() throws Exception {
        EditorActivity editor = editing(new Intent(app, EditorActivity.class));
        View view = editor.editView;
        // The centre of the edit view, where the centred picture's red square is shown.
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        // a stroke, undone
        editor.onRowClick(1);
        // The stroke runs near the top-left corner and is undone at once, so it does not touch the
        // centre checks.
        swipe(view, 5, 5, 20, 5);
        editor.onRowClick(3);
        // an erase through the middle, undone: the picture is whole again
        editor.onRowClick(2);
        swipe(view, x - 20, y, x + 20, y);
        // Alpha 0 means the erase made the centre pixel transparent.
        assertEquals(0, Color.alpha(editor.editView.getBitmap().getPixel(x, y)));
        editor.onRowClick(3);
        // Undo gives back the exact red, not just an opaque pixel.
        assertEquals(Color.RED, editor.editView.getBitmap().getPixel(x, y));
        // after a reset (the picture at the top left) the first erase is kept
        swipe(view, x - 20, y, x + 20, y);
        editor.editView.resetAll();
        assertEquals(Color.RED, editor.editView.getBitmap().getPixel(200, 200));
        editor.onRowClick(2);
        // A horizontal erase from x 180 to 220 at y 200 passes through (200, 200).
        swipe(view, 180, 200, 220, 200);
        assertEquals(0, Color.alpha(editor.editView.getBitmap().getPixel(200, 200)));
    }

    @Test
    public void createPicksAnImageForTheEditor() throws Exception {
        // With the read permission already granted, the gallery click must start the picker at
        // once, with request code 4.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, CreateActivity.class).putExtra("groupId", 7L).putExtra("hideCreateGroup", true);
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
        assertEquals(View.GONE, create.findViewById(R.id.createGroup).getVisibility());
        create.findViewById(R.id.gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(4, picker.requestCode);
        Uri image = pickedImage();
        // The picked image is handed back, and CreateActivity must start the editor with that Uri
        // and the group id 7.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent editor = shadowOf(create).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(image, editor.getData());
        assertEquals(7L, editor.getLongExtra("groupId", -1));
        // The editor's RESULT_OK makes CreateActivity finish with result code 9.
        shadowOf(create).receiveResult(editor, Activity.RESULT_OK, new Intent());
        assertTrue(create.isFinishing());
        assertEquals(9, shadowOf(create).getResultCode());
    }

    @Test
    public void saveOverTheCurrentSticker() throws Exception {
        Pack pack = pack("cats", 2, null);
        // the screen's refresh reaches both sticker providers
        boolean[] refreshed = new boolean[2];
        String[] providers = {"minovan.android.minovan.WaStickerContentProvider", "minovan.android.minovan.GbStickerContentProvider"};
        for (int i = 0; i < 2; i++) {
            int index = i;
            // Passing true also reports changes to Uris under each provider's authority; with a
            // null Handler, onChange runs on the thread that delivers the change, so the flags are
            // read through waitFor.
            app.getContentResolver().registerContentObserver(Uri.parse("content://" + providers[i]), true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    refreshed[index] = true;
                }
            });
        }
        // as PackActivity's long press starts it on a published pack: the stored sticker, no picture handed in
        EditorActivity editor = cutOut(packIntent(pack).putExtra("stickerName", "s0.webp").putExtra("publishedWhatsapp", 1));
        // Simply opening the editor on a published pack must notify both providers.
        waitFor(() -> refreshed[0] && refreshed[1]);
        saveWith(editor, R.id.dialog_option_save);
        // the green sticker, rewritten as a 512x512 sticker
        Bitmap rewritten = BitmapFactory.decodeFile(app.getFilesDir() + "/packs/cats/s0.webp");
        // The 100x100 green sticker is written back at 512 pixels wide.
        assertEquals(512, rewritten.getWidth());
        int middle = rewritten.getPixel(256, 256);
        assertTrue(Color.green(middle) > 240 && Color.red(middle) < 16 && Color.blue(middle) < 16);
        // Saving over the sticker replaces it, so the pack still has two rows.
        assertEquals(2, stickers(pack).size());
        // the provider lists the published pack with its stickers
        try (Cursor published = app.getContentResolver().query(Uri.parse("content://" + providers[0]), null, null, null, null)) {
            assertTrue(published.moveToFirst());
            assertEquals("cats", published.getString(published.getColumnIndex("identifier")));
            // The provider lists the pack's sticker names joined by commas, in order.
            assertEquals("s0.webp,s1.webp", published.getString(published.getColumnIndex("stickers")));
        }
    }

    @Test
    public void saveOverWithNoCurrentStickerAddsOne() throws Exception {
        Pack pack = pack("cats", 2, null);
        // as PackActivity's add button starts it, through CreateActivity: a pack, no sticker
        EditorActivity editor = editing(packIntent(pack));
        saveWith(editor, R.id.dialog_option_save);
        List<Sticker> stored = stickers(pack);
        // With no current sticker the save adds a row, and index 2 is the new one.
        assertEquals(3, stored.size());
        assertTrue(new File(app.getFilesDir() + "/packs/cats", stored.get(2).getFileName()).length() > 0);
    }

    @Test
    public void addAsANewStickerOfThePack() throws Exception {
        Pack pack = pack("cats", 2, null);
        // a published pack: its provider entry is rebuilt with the new sticker
        EditorActivity editor = editing(packIntent(pack).putExtra("publishedWhatsapp", 1));
        saveWith(editor, R.id.dialog_option_export);
        List<Sticker> stored = stickers(pack);
        assertEquals(3, stored.size());
        File added = new File(app.getFilesDir() + "/packs/cats", stored.get(2).getFileName());
        // The added file must be non-empty and under 100 * 1024 bytes.
        assertTrue(added.length() > 0 && added.length() < 100 * 1024);
        try (Cursor entry = editor.dataHelper.getReadableDatabase()
                .rawQuery("SELECT stickers FROM sticker_packs WHERE identifier = ?", new String[]{"cats"})) {
            assertTrue(entry.moveToFirst());
            assertEquals("s0.webp,s1.webp," + stored.get(2).getFileName(), entry.getString(0));
        }
    }

    @Test
    public void aFullPackCannotTakeANewSticker() throws Exception {
        // Thirty stickers make the pack full, so the dialog must hide the option to add a new
        // sticker to it.
        Pack pack = pack("full", 30, null);
        EditorActivity editor = editing(packIntent(pack));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_option_export).getVisibility());
    }

    @Test
    public void addToChosenPacks() throws Exception {
        Pack first = pack("first", 1, null);
        Pack second = pack("second", 1, null);
        // The full pack must not be offered, which is why the list waits for exactly two rows.
        pack("full", 30, null);
        EditorActivity editor = editing(new Intent(app, EditorActivity.class));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.packs_recycler);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // Both packs are selected before OK, so each one gains one sticker.
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(editor::isFinishing);
        assertEquals(2, stickers(first).size());
        assertEquals(2, stickers(second).size());
    }

    @Test
    public void noPackWithRoomShowsAToast() throws Exception {
        // The only pack is full, so no pack has room; the editor shows the toast and stays open.
        pack("full", 30, null);
        EditorActivity editor = editing(new Intent(app, EditorActivity.class));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.msg_no_pack_available), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi") // a phone's screen: the edit view is larger than the picture
    public void aNewPackFromTheImage() throws Exception {
        EditorActivity editor = editing(new Intent(app, EditorActivity.class));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.new_pack));
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        StickerPack pack = background(() -> app.database.getPackDao().getPacks()).get(0);
        File folder = new File(app.getFilesDir() + "/packs", pack.identifier);
        // The tray icon's name is derived from the identifier the app chose.
        assertEquals("tray_" + pack.identifier + ".png", pack.trayImage);
        assertTrue(new File(folder, pack.trayImage).length() > 0);
        assertEquals(1, pack.stickers.size());
        // the picture is fitted to the sticker: it reaches both sides of the 512x512 square
        Bitmap sticker = BitmapFactory.decodeFile(new File(folder, pack.stickers.get(0).getFileName()).getPath());
        assertEquals(512, sticker.getWidth());
        // A 64x48 picture fitted to 512 pixels wide becomes 512x384, so both edge pixels at y 256
        // are expected to be opaque.
        assertTrue(Color.alpha(sticker.getPixel(0, 256)) > 200 && Color.alpha(sticker.getPixel(511, 256)) > 200);
    }

    @Test
    public void loggedInStickersReachTheServer() throws Exception {
        BackendServer server = new BackendServer();
        try {
            // login signs the app in on the stub and returns that user's id there.
            long me = login(app, server, "Ann");
            // a sticker added to one of the user's packs
            Pack mine = pack("mine", 1, null);
            EditorActivity editor = editing(packIntent(mine));
            saveWith(editor, R.id.dialog_option_export);
            // The pack started with one sticker, so index 1 is the one just added.
            String added = stickers(mine).get(1).getFileName();
            // The stub keeps user packs by user id, then by pack identifier, then by file name.
            assertNotNull(server.userPacks.get(me).get("mine").get(added));

            // a new pack made in a group
            BackendServer.Group group = server.addGroup(me, "Club");
            EditorActivity inGroup = editing(new Intent(app, EditorActivity.class).putExtra("groupId", group.id));
            inGroup.onOptionsItemSelected(new RoboMenuItem(R.id.new_pack));
            waitFor(inGroup::isFinishing);
            // The group pack is the only one with a group id, since "mine" has none.
            StickerPack made = background(() -> app.database.getPackDao().getPacks()).stream().filter(p -> p.groupId != null).findFirst().get();
            // The bytes uploaded to the group must equal the local sticker file, and the tray
            // image must be uploaded too.
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir() + "/packs/" + made.identifier, made.stickers.get(0).getFileName()).toPath()),
                    group.packFiles.get(made.identifier).get(made.stickers.get(0).getFileName()));
            assertTrue(group.packFiles.get(made.identifier).containsKey(made.trayImage));
        } finally {
            // The stub is stopped in finally, so that its listener is closed even when an assert
            // fails.
            server.stop();
        }
    }
}
