// Stand-in for the premium helper's rating, offer and paywall flows (a billing and ads service, not rebuilt):
// nothing is ever ready and no flow is shown; the calls are counted.
package premium;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class HappyMoment {
    public static int requests;

    public static boolean isReady() {
        return false;
    }

    public static void show() {
        requests++;
    }

    public static void onHappyMoment(Activity activity, int delay, int entryPoint) {
        requests++;
    }

    public static void showOffer(Activity activity, int entryPoint) {
        requests++;
    }

    public static void showPaywall(Activity activity, String entryPoint) {
        requests++;
    }

    public static void showDialog(FragmentManager manager) {
        requests++;
    }
}
