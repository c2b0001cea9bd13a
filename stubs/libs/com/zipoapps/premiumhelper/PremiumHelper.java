// Stand-in for the premium helper (a billing and ads service, not rebuilt): the app is never premium;
// only a test's own call to setPremiumForTest changes that.
package com.zipoapps.premiumhelper;

import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

public final class PremiumHelper {
    private static PremiumHelper instance;
    private static boolean premium;

    public final PremiumHelperConfiguration configuration;

    private PremiumHelper(PremiumHelperConfiguration configuration) {
        this.configuration = configuration;
    }

    // Initialises the helper once, as the library's e0 does
    public static void e0(Application application, PremiumHelperConfiguration configuration) {
        instance = new PremiumHelper(configuration);
    }

    public static PremiumHelper getInstance() {
        return instance;
    }

    public static boolean isPremium() {
        return premium;
    }

    // For tests only
    public static void setPremiumForTest(boolean value) {
        premium = value;
    }
}
