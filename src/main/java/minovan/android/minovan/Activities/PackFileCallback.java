/*
 * Runs after the new sticker row is saved. It reloads the pack's stickers by packId and hands them
 * to StickersFetchedCallback, which later reads the file name and sticker kept here.
 */
package minovan.android.minovan.Activities;

import tasks.StickerFetchTask;
import tasks.StickerSaveTask;

import models.Sticker;

class PackFileCallback implements StickerSaveTask.SaveDoneCallback {
    final FileExportCallback fileExport;

    final String fileName;
    final Sticker sticker;

    PackFileCallback(FileExportCallback fileExport, String fileName, Sticker sticker) {
        this.fileExport = fileExport;
        this.fileName = fileName;
        this.sticker = sticker;
    }

    @Override
    public void onDone() {
        new StickerFetchTask(fileExport.activity, new StickersFetchedCallback(this)).execute(fileExport.packId);
    }
}
