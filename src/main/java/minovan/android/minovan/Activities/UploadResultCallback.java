/*
 * Ends the user-sticker upload branch: success and error are handled alike, each calling the
 * convert callback so a failed upload still completes the chain; the message is ignored.
 */
package minovan.android.minovan.Activities;

import app.stickers2.StickerApi;

class UploadResultCallback implements StickerApi.StringCallback {
    final StickersFetchedCallback stickersFetched;

    UploadResultCallback(StickersFetchedCallback stickersFetched) {
        this.stickersFetched = stickersFetched;
    }

    @Override
    public void onError(String message) {
        stickersFetched.packFile.fileExport.convertCallback.onConverted();
    }

    @Override
    public void onSuccess(String message) {
        stickersFetched.packFile.fileExport.convertCallback.onConverted();
    }
}
