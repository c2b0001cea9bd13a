package minovan.android.minovan;

/**
 * Robolectric runs this in place of MyApplication: each test starts with a fresh database.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            TestSupport.resetDatabase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
