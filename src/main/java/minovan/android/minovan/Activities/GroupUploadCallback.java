/*
 * Handles the result of uploading the sticker file to a group pack. An error goes straight to
 * onConverted. Success sets the sticker's status to 1, stores that change, and reaches onConverted
 * through GroupUploadDoneCallback.
 */
package minovan.android.minovan.Activities;

import tasks.StickerUpdateTask;

import models.Sticker;

import app.stickers2.StickerApi;

class GroupUploadCallback implements StickerApi.StringCallback {
    final StickersFetchedCallback stickersFetched;

    GroupUploadCallback(StickersFetchedCallback stickersFetched) {
        this.stickersFetched = stickersFetched;
    }

    @Override
    public void onError(String message) {
        stickersFetched.packFile.fileExport.convertCallback.onConverted();
    }

    @Override
    public void onSuccess(String message) {
        stickersFetched.packFile.sticker.setStatus(1);
        new StickerUpdateTask(stickersFetched.packFile.fileExport.activity, new GroupUploadDoneCallback(this)).execute(stickersFetched.packFile.sticker);
    }
}
