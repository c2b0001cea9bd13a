package minovan.android.minovan;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.soloader.SoLoader;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric runs this in place of MyApplication: each test starts with a fresh database, signed
 * out,
 * SoLoader loads no native library under the JVM, the manifest's Picasso provider is created as a
 * device creates it before the application, and the exception handler that BaseActivity
 * installs (it ends the process) is put back after each activity is created.
 */
public class TestMyApplication extends MyApplication {
    // the handler before any activity replaced it
    private static final Thread.UncaughtExceptionHandler ORIGINAL = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onCreate() {
        try {
            TestSupport.resetDatabase();
            TestSupport.resetSignIn();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        Robolectric.setupContentProvider(PicassoProvider.class, "minovan.android.minovan.com.squareup.picasso");
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(ORIGINAL);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                Thread.setDefaultUncaughtExceptionHandler(ORIGINAL);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
