/*
 * Tests MainActivity's two pages under Robolectric. Each test first stores a pack or a group
 * through the application's database on a worker thread. It then builds the activity, waits for
 * its list to fill, and clicks the first row. Checking the started intent shows which activity
 * opens and with which extras. The group test also feeds a result back for the make-sticker
 * request, which has to open the returned group.
 */
package minovan.android.minovan;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import minovan.android.minovan.Activities.GroupActivity;
import minovan.android.minovan.Activities.MainActivity;
import minovan.android.minovan.Activities.PackActivity;
import app.stickers2.FileUtils;
import minovan.android.minovan.models.Group;
import models.Pack;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void packsPageOpensAStoredPack() throws Exception {
        // the tray as the app writes it
        Bitmap tray = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        tray.eraseColor(Color.BLUE);
        // Saved with the app's own file helper, so the stored path points at an image the pack
        // list can load.
        String trayImage = new FileUtils(app).saveTrayImage("cats", "cats", tray);
        Pack pack = new Pack(0, "cats", "Cats", "me", trayImage, 0, 0, 0, 0, null, 0, null);
        pack.id = null;
        long packId = background(() -> app.database.getPackDao().insertPack(pack));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a "page" extra the packs list is the one shown.
        assertEquals(View.VISIBLE, activity.packsList.getVisibility());
        // The list fills asynchronously, so the test waits for the single row.
        waitFor(() -> activity.packsList.getChildCount() == 1);
        ImageView shown = activity.packsList.getChildAt(0).findViewById(R.id.tray);
        // A blue pixel at the centre (48, 48) shows the saved tray image was loaded into the row.
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(48, 48));
        activity.packsList.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the id that insertPack returned and the pack's identifier.
        assertEquals(packId, opened.getLongExtra("id", -1));
        assertEquals("cats", opened.getStringExtra("identifier"));
    }

    @Test
    public void groupsPageOpensAStoredGroup() throws Exception {
        Group group = new Group();
        group.setId(42);
        // Both ids are 42; the intent checked below must carry 42 as groupId.
        group.setLocalId(42);
        group.setName("Club");
        background(() -> app.database.getGroupDao().insertGroup(group));
        // Page 1 selects the groups tab and hides the packs list.
        Intent intent = new Intent(app, MainActivity.class).putExtra("page", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.packsList.getVisibility());
        assertEquals(1, activity.tabs.getSelectedTabPosition());
        waitFor(() -> activity.groupsList.getCount() == 1);
        // Clicks position 0 with no view, which is enough to fire the list's item click listener.
        activity.groupsList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getLongExtra("groupId", -1));
        assertEquals("Club", opened.getStringExtra("name"));

        // a group made from the make-a-sticker screen is opened too
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.make_sticker));
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the make-sticker request with result code 15 and a new group id 43, which
        // MainActivity must then open.
        shadowOf(activity).receiveResult(create, 15, new Intent().putExtra("groupId", 43L).putExtra("name", "New"));
        assertEquals(43, shadowOf(activity).getNextStartedActivity().getLongExtra("groupId", -1));
    }
}
