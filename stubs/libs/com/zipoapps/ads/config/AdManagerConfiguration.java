// Stand-in for the ads library's ad-unit settings (an ad service, not rebuilt): holds the ad unit ids.
package com.zipoapps.ads.config;

import java.util.HashMap;
import java.util.Map;

public final class AdManagerConfiguration {
    public final Map<String, String> adUnits = new HashMap<>();

    public static final class Builder {
        private final AdManagerConfiguration config = new AdManagerConfiguration();

        private Builder put(String kind, String id) {
            config.adUnits.put(kind, id);
            return this;
        }

        public Builder bannerAd(String id) { return put("banner", id); }

        public Builder interstitialAd(String id) { return put("interstitial", id); }

        public Builder rewardedAd(String id) { return put("rewarded", id); }

        public Builder nativeAd(String id) { return put("native", id); }

        public Builder exitBannerAd(String id) { return put("exitBanner", id); }

        public Builder exitNativeAd(String id) { return put("exitNative", id); }

        public AdManagerConfiguration build() {
            return config;
        }
    }
}
