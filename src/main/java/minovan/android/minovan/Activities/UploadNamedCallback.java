/*
 * Runs after the sticker image upload in the new-pack export. It builds a Sticker from the
 * returned file name, links it to the new pack's id, saves it, and continues with
 * ConvertPackCallback.
 */
package minovan.android.minovan.Activities;

import tasks.ImageUploadTask;
import tasks.StickerSaveTask;

import models.Sticker;

class UploadNamedCallback implements ImageUploadTask.ImageUploadCallback {
    final ExportStepCallback exportStep;

    UploadNamedCallback(ExportStepCallback exportStep) {
        this.exportStep = exportStep;
    }

    @Override
    public void onUploaded(String fileName) {
        Sticker sticker = new Sticker();
        // Only the text after the last dot is dropped: "s1.webp" gives "s1" and "a.b.webp" gives
        // "a.b".
        sticker.setName(fileName.substring(0, fileName.lastIndexOf(".")));
        sticker.setPackId(exportStep.nameSelected.packId);
        sticker.setFileName(fileName);
        new StickerSaveTask(exportStep.nameSelected.export.activity, new ConvertPackCallback(this, sticker)).execute(sticker);


    }
}
