/*
 * Runs once the sticker overwrite finishes: it logs the step and starts the activity's backup
 * step, which ends in SaveShownCallback.
 */
package minovan.android.minovan.Activities;

import android.util.Log;

class SaveCreatedCallback implements EditorActivity.ConvertCallback {
  final SaveClickListener saveClick;

        SaveCreatedCallback(SaveClickListener saveClick) {
    this.saveClick = saveClick;
  }

        @Override
        public void onConverted() {
            Log.e("EditorActivity", "onCreated callback");
            saveClick.packList.activity.runBackupCallback(new SaveShownCallback(this));
        }
}
