/*
 * Ends the group-upload branch: once the sticker's status update is stored, it calls the convert
 * callback held by FileExportCallback.
 */
package minovan.android.minovan.Activities;

import tasks.StickerUpdateTask;

class GroupUploadDoneCallback implements StickerUpdateTask.UpdateDoneCallback {
    final GroupUploadCallback groupUpload;

    GroupUploadDoneCallback(GroupUploadCallback groupUpload) {
        this.groupUpload = groupUpload;
    }

    @Override
    public void onUpdated() {
        groupUpload.stickersFetched.packFile.fileExport.convertCallback.onConverted();
    }
}
