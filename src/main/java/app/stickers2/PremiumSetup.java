/*
 * Static entry points that pass the app's monetization setup to the premium helper library and
 * forward rating, offer, paywall and dialog requests to HappyMoment. buildAdConfig and
 * buildRateConfig turn string, color and drawable resources into configuration objects.
 * initPremiumHelper feeds both into one configuration built for the given Application. The other
 * methods keep no state; each passes its arguments to a single library call.
 */
package app.stickers2;

import rate.RateDialogConfig;
import rate.ValidationMode;
import premium.HappyMoment;
import rating.RatingStyle;
import logging.DebugLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import minovan.android.minovan.Activities.MainActivity;
import minovan.android.minovan.R;

public class PremiumSetup {

    /**
     * Reads each ad unit id from string resources, so any Context that resolves R.string works. A
     * missing resource makes getString throw Resources.NotFoundException before build is reached.
     */
    private static AdManagerConfiguration buildAdConfig(Context context) {

        return new AdManagerConfiguration.Builder()
                .bannerAd(context.getString(R.string.banner_ad))
                .interstitialAd(context.getString(R.string.interestitial_android_ad))
                .rewardedAd(context.getString(R.string.rewarded_ad))
                .nativeAd(context.getString(R.string.native_ad))
                .exitBannerAd(context.getString(R.string.banner_ad_exit))
                .exitNativeAd(context.getString(R.string.native_ad_exit))
                .build();
    }

    /**
     * color receives the R.color id itself, not a resolved color value. The action and feedback
     * texts are resolved through the given context.
     */
    private static RateDialogConfig buildRateConfig(Context context) {

        return new RateDialogConfig.Builder()
                .ratingStyle(RatingStyle.Type.STARS)
                .validationMode(ValidationMode.Type.VALIDATE_INTENT)
                .appearance(new RateDialogConfig.Appearance.Builder()
                        .color(R.color.rate_color)
                        .build())
                .ratingThreshold(3)
                .actionText(context.getString(R.string.action_rate))
                .feedbackText(context.getString(R.string.rate_feedback))
                .build();
    }

    public static boolean canShowRating() {
        return HappyMoment.isReady();
    }

    // Whether the user bought premium; the premium helper decides
    public static boolean isPremium() {
        return PremiumHelper.isPremium();
    }

    public static void showRating() {
        HappyMoment.show();
    }

    /**
     * Both helper configurations are built fresh on each call from the Application and passed into
     * the builder chain with the privacy, promo and feedback strings.
     */
    public static void initPremiumHelper(Application app) {
        // Initialize PremiumHelper
        PremiumHelper.e0(app,
                new PremiumHelperConfiguration.Builder(false)
                        .f(MainActivity.class)
                        .e(app.getString(R.string.privacy_policy))
                        .t(R.drawable.ic_launcher_background)
                        .k(R.drawable.img_dialog_restore_success)
                        .j(R.drawable.img_dialog_restore_fail)
                        .i(buildRateConfig(app))
                        .a(buildAdConfig(app), null)
                        .g(true)
                        .s(false)
                        .p(30L)
                        .v(false)
                        .m(120L)
                        .u(app.getString(R.string.exit_promo_product))
                        .h(app.getString(R.string.feedback))
                        .d());
    }

    public static void showHappyMoment(AppCompatActivity activity, int entrypoint) {
        // Logs only the simple class name, for example MainActivity.
        DebugLog.log("onHappyMoment: Activity=%s", activity.getClass().getSimpleName());

        // The second argument is fixed at -1; only the activity and entrypoint vary.
        HappyMoment.onHappyMoment(activity, -1, entrypoint);
    }

    public static void showOffer(AppCompatActivity activity, int entryPoint) {
        HappyMoment.showOffer(activity, entryPoint);
    }

    /**
     * Unlike showOffer and showHappyMoment, this takes any Activity and a String entry point.
     */
    public static void showPaywall(Activity activity, String entrypoint) {
        HappyMoment.showPaywall(activity, entrypoint);
    }

    public static void showDialog(FragmentManager manager) {
        HappyMoment.showDialog(manager);
    }


}
