/*
 * Final step of the save chain. Once backup finishes, whatever synced says, it starts
 * BackupService, sets RESULT_OK and finishes the editor. No dialog is passed along this chain, so
 * none is closed here.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.util.Log;

import minovan.android.minovan.Services.BackupService;

class SaveShownCallback implements EditorActivity.BackupCallback {
  final SaveCreatedCallback saveCreated;

        SaveShownCallback(SaveCreatedCallback saveCreated) {
    this.saveCreated = saveCreated;
  }

        @Override
        public void onFinished(boolean synced) {
            Log.e("EditorActivity", "onShown callback");
            saveCreated.saveClick.packList.activity.startService(new Intent(saveCreated.saveClick.packList.activity, BackupService.class));
            saveCreated.saveClick.packList.activity.setResult(EditorActivity.RESULT_OK);
            saveCreated.saveClick.packList.activity.finish();
        }
}
