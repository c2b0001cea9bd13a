/*
 * Starts BaseActivity in Robolectric and checks two things: how it reads a pack from its launch
 * extras, and which picker it opens for each permission result. start idles the main looper for
 * 200 ms after setup, so that work the activity posts during creation runs before the asserts.
 */
package minovan.android.minovan.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private BaseActivity start(Intent intent) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void packExtrasFillTheFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("id", 12L).putExtra("identifier", "cats").putExtra("name", "Cats")
                .putExtra("animated", 1).putExtra("groupId", 4L).putExtra("publishedWhatsapp", 2);
        BaseActivity activity = start(intent);
        assertEquals(12L, activity.packId);
        assertEquals("cats", activity.packIdentifier);
        assertEquals("Cats", activity.packName);
        // No group-name extra is passed, so groupName is expected to copy the name extra.
        assertEquals("Cats", activity.groupName);
        assertEquals(1, activity.animatedFlag);
        assertEquals(4L, activity.groupId);
        assertEquals(2, activity.publishedWhatsappCount);
        assertNotNull(activity.apiClient);
        assertNotNull(activity.signInClient);
    }

    @Test
    public void permissionResultsOpenTheirPickers() {
        BaseActivity activity = start(new Intent());
        ShadowActivity shadow = shadowOf(activity);
        // A grant result of 0 is PERMISSION_GRANTED; request codes 21, 23 and 24 must start
        // pickers with request codes 4, 5 and 6.
        activity.onRequestPermissionsResult(21, new String[]{"p"}, new int[]{0});
        // getNextStartedActivityForResult takes the started activity out of the queue, so each
        // check sees only the most recent start.
        assertEquals(4, shadow.getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(23, new String[]{"p"}, new int[]{0});
        assertEquals(5, shadow.getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(24, new String[]{"p"}, new int[]{0});
        ShadowActivity.IntentForResult gif = shadow.getNextStartedActivityForResult();
        assertEquals(6, gif.requestCode);
        // The third picker carries a chooser title asking for a GIF.
        assertEquals("Choose a GIF", gif.intent.getStringExtra(Intent.EXTRA_TITLE));
        // a denied permission opens nothing
        activity.onRequestPermissionsResult(21, new String[]{"p"}, new int[]{-1});
        // -1 is PERMISSION_DENIED; the queue is empty, so nothing was started.
        assertEquals(null, shadow.getNextStartedActivityForResult());
    }
}
