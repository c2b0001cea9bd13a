/*
 * Runs after the pack, now carrying its tray image name, is saved. It uploads the prepared bitmap
 * under the pack identifier and passes the returned file name to UploadNamedCallback.
 */
package minovan.android.minovan.Activities;

import tasks.ImageUploadTask;
import tasks.PackSaveTask;

import utils.ImageUtils;

class ExportStepCallback implements PackSaveTask.PackSavedCallback {
    final NameSelectedCallback nameSelected;

    ExportStepCallback(NameSelectedCallback nameSelected) {
        this.nameSelected = nameSelected;
    }

    @Override
    public void onSaved() {
        new ImageUploadTask(nameSelected.export.activity, new UploadNamedCallback(this)).execute(nameSelected.export.pack.getIdentifier(), ImageUtils.prepare(nameSelected.export.bitmap));
    }
}
