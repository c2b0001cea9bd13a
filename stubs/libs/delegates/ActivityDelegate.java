// Stand-in for the ads/premium library's activity-result delegate (an ad service, not rebuilt): handles no result.
package delegates;

import android.content.Intent;

public class ActivityDelegate {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public ActivityDelegate create() {
            return new ActivityDelegate();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
