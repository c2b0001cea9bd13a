/*
 * Runs after the tray icon upload: it records the returned file name as the pack's tray image
 * name, then saves the pack and continues with ExportStepCallback.
 */
package minovan.android.minovan.Activities;

import tasks.PackSaveTask;
import tasks.PackUploadTask;


class NameSelectedCallback implements PackUploadTask.TrayIconCallback {
    final ExportCallback export;

    /**
     * Kept here so that UploadNamedCallback can attach the new sticker to this pack's id.
     */
    final long packId;

    NameSelectedCallback(ExportCallback export, long packId) {
        this.export = export;

        this.packId = packId;
    }

    @Override
    public void onUploaded(String fileName) {
        export.pack.setTrayImageName(fileName);
        new PackSaveTask(export.activity, new ExportStepCallback(this)).execute(export.pack);
    }
}
