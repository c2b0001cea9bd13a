// Stand-in for the premium helper's settings (a billing and ads service, not rebuilt). Its builder keeps the
// library's short method names; it holds only the main activity and the other values as given.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class PremiumHelperConfiguration {
    public Class<? extends Activity> mainActivity;
    public final List<Object> values = new ArrayList<>();

    public static final class Builder {
        private final PremiumHelperConfiguration config = new PremiumHelperConfiguration();

        public Builder(boolean debug) {
            config.values.add(debug);
        }

        private Builder keep(Object value) {
            config.values.add(value);
            return this;
        }

        public Builder f(Class<? extends Activity> mainActivity) {
            config.mainActivity = mainActivity;
            return this;
        }

        public Builder e(String value) { return keep(value); }

        public Builder h(String value) { return keep(value); }

        public Builder u(String value) { return keep(value); }

        public Builder t(int value) { return keep(value); }

        public Builder k(int value) { return keep(value); }

        public Builder j(int value) { return keep(value); }

        public Builder i(Object value) { return keep(value); }

        public Builder a(Object adConfig, Object extra) { return keep(adConfig); }

        public Builder g(boolean value) { return keep(value); }

        public Builder s(boolean value) { return keep(value); }

        public Builder v(boolean value) { return keep(value); }

        public Builder p(long value) { return keep(value); }

        public Builder m(long value) { return keep(value); }

        public PremiumHelperConfiguration d() {
            return config;
        }
    }
}
