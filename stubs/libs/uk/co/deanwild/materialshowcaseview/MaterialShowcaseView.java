// Stand-in for MaterialShowcaseView (not served by the registries here): its builder shows the text in a
// dialog with the dismiss button, once per single-use id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

public class MaterialShowcaseView {

    public static class Builder {
        private final Activity activity;
        private String dismissText = "";
        private String contentText = "";
        private String singleUseId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setDismissText(String dismissText) {
            this.dismissText = dismissText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder singleUse(String singleUseId) {
            this.singleUseId = singleUseId;
            return this;
        }

        // Shows the text unless this id was shown before
        public void show() {
            SharedPreferences shown = activity.getSharedPreferences("material_showcaseview_prefs", 0);
            if (singleUseId != null && shown.getBoolean(singleUseId, false)) {
                return;
            }
            if (singleUseId != null) {
                shown.edit().putBoolean(singleUseId, true).apply();
            }
            new AlertDialog.Builder(activity).setMessage(contentText).setPositiveButton(dismissText, null).show();
        }
    }
}
