/*
 * Runs after the exported pack's sticker row is saved. It follows the callback chain back to the
 * ExportCallback, uploads that pack with the saved sticker, and continues with PackReadyCallback.
 */
package minovan.android.minovan.Activities;

import tasks.StickerSaveTask;

import models.Sticker;

class ConvertPackCallback implements StickerSaveTask.SaveDoneCallback {
    final UploadNamedCallback uploadNamed;
    final Sticker sticker;

    ConvertPackCallback(UploadNamedCallback uploadNamed, Sticker sticker) {
        this.uploadNamed = uploadNamed;
        this.sticker = sticker;
    }

    @Override
    public void onDone() {
        ExportCallback export = uploadNamed.exportStep.nameSelected.export;
        export.activity.uploadStickerPack(export.pack, sticker, new PackReadyCallback(this));
    }
}
