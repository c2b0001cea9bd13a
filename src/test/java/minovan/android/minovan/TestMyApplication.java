package minovan.android.minovan;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MyApplication: each test starts with a fresh database, and
 * SoLoader loads no native library under the JVM.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            TestSupport.resetDatabase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
