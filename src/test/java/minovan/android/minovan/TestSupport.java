package minovan.android.minovan;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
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
        waitFor(() -> data.getValue() != null && check.test(data.getValue()));
        return data.getValue();
    }

    // Runs the main looper (and its clock) until the condition holds, for 20 s at most
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    // Logs the app in as a new user of the backend replacement and points the app at it
    public static long login(MyApplication app, stubs.BackendServer server, String name) {
        String key = server.addUser(name, name + "@mail.example");
        app.baseUrl = server.root();
        long userId = server.users.get(key).id;
        app.getSharedPreferences("stickerstudio", 0).edit().putBoolean("authenticated", true)
                .putString("apiKey", key).putLong("userId", userId).commit();
        return userId;
    }

    // Signs the Google account out by forgetting the sign-in library's cached state
    public static void resetSignIn() throws Exception {
        for (String[] singleton : new String[][]{{"com.google.android.gms.auth.api.signin.internal.Storage", "zab"},
                {"com.google.android.gms.auth.api.signin.internal.zbn", "zbd"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    // Signs a Google account in, as the sign-in client stores it
    public static void signIn(Context context) throws Exception {
        resetSignIn();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "id-token-1", "ann@mail.example", "Ann", "Ann", "A",
                null, Long.MAX_VALUE / 1000, "g-1", new HashSet<>());
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    // Forgets the database singleton, which outlives a test's application (closing it could wait
    // on work a finished test left running)
    public static void resetDatabase() throws Exception {
        Field field = StickerStudioDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
