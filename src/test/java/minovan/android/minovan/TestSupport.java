package minovan.android.minovan;

import androidx.lifecycle.LiveData;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import minovan.android.minovan.Helpers.StickerStudioDB;

/**
 * Test helpers: database work off the main thread, waiting for LiveData, a fresh database per test.
 */
public final class TestSupport {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private TestSupport() {
    }

    // Runs the work on a background thread (Room refuses the main thread) and returns its result
    public static <T> T background(Callable<T> work) throws Exception {
        return BACKGROUND.submit(work).get();
    }

    // Runs the main looper until the LiveData holds a value that passes the check
    public static <T> T await(LiveData<T> data, java.util.function.Predicate<T> check) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T value = data.getValue();
            if (value != null && check.test(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no value in time: " + data.getValue());
    }

    // Forgets the database singleton, which outlives a test's application (closing it could wait
    // on work a finished test left running)
    public static void resetDatabase() throws Exception {
        Field field = StickerStudioDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
