// Stand-in for Firebase Crashlytics (not served by the registries here): writes the exception to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable e) {
        Log.e("Crashlytics", "recorded", e);
    }
}
