/*
 * Final step of the convert chain. Once backup finishes, whatever the result, it closes the
 * progress dialog if it is still open, starts BackupService, returns RESULT_OK and finishes the
 * editor.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;

import minovan.android.minovan.Services.BackupService;

class ConvertShownCallback implements EditorActivity.BackupCallback {
  final ConvertCreatedCallback convertCreated;

        ConvertShownCallback(ConvertCreatedCallback convertCreated) {
    this.convertCreated = convertCreated;
  }

        @Override
        public void onFinished(boolean result) {
            // The dialog may already have been closed by this point, so it is dismissed only while
            // it is showing.
            if (convertCreated.dialog.isShowing()) {
                convertCreated.dialog.dismiss();
            }
            convertCreated.convertClick.packList.activity.startService(new Intent(convertCreated.convertClick.packList.activity, BackupService.class));
            convertCreated.convertClick.packList.activity.setResult(EditorActivity.RESULT_OK);
            convertCreated.convertClick.packList.activity.finish();
        }
}
