/*
 * Second step of the convert chain: when conversion reports done, it starts the activity's backup
 * step with ConvertShownCallback and keeps the progress dialog within reach of that step.
 */
package minovan.android.minovan.Activities;

import android.app.Dialog;

class ConvertCreatedCallback implements EditorActivity.ConvertCallback {
  final ConvertClickListener convertClick;
  final Dialog dialog;

        ConvertCreatedCallback(ConvertClickListener convertClick, Dialog dialog) {
    this.convertClick = convertClick;
    this.dialog = dialog;
  }

        @Override
        public void onConverted() {
            convertClick.packList.activity.runBackupCallback(new ConvertShownCallback(this));
        }
}
