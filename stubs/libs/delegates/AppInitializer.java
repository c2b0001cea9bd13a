// Stand-in for the ads/premium library's activity initialiser (an ad service, not rebuilt): nothing to set up.
package delegates;

import android.app.Activity;

public final class AppInitializer {
    public static void initialize(Activity activity) {
    }
}
