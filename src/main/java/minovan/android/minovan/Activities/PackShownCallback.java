/*
 * Final step of the new-pack export chain. Once backup finishes, whatever its result, it closes
 * the export dialog if it is still open, starts BackupService, returns RESULT_OK and finishes the
 * editor.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;

import minovan.android.minovan.Services.BackupService;

class PackShownCallback implements EditorActivity.BackupCallback {
    final PackReadyCallback packReady;

    PackShownCallback(PackReadyCallback packReady) {
        this.packReady = packReady;
    }

    @Override
    public void onFinished(boolean result) {
        // This field path reaches the dialog and activity stored on the ExportCallback at the
        // start of the chain.
        if (packReady.convertPack.uploadNamed.exportStep.nameSelected.export.dialog.isShowing()) {
            packReady.convertPack.uploadNamed.exportStep.nameSelected.export.dialog.dismiss();
        }
        packReady.convertPack.uploadNamed.exportStep.nameSelected.export.activity.startService(new Intent(packReady.convertPack.uploadNamed.exportStep.nameSelected.export.activity, BackupService.class));
        packReady.convertPack.uploadNamed.exportStep.nameSelected.export.activity.setResult(EditorActivity.RESULT_OK);
        packReady.convertPack.uploadNamed.exportStep.nameSelected.export.activity.finish();
    }
}
