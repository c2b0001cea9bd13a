/*
 * Starts the chain that adds a sticker to an existing pack after its image is uploaded. It builds
 * a Sticker record from the returned file name and saves it. It also holds the pack details and
 * modes that the later steps read.
 */
package minovan.android.minovan.Activities;

import tasks.ImageUploadTask;
import tasks.StickerSaveTask;

import models.Sticker;

class FileExportCallback implements ImageUploadTask.ImageUploadCallback {
    final EditorActivity activity;
    final long packId;
    /**
     * StickersFetchedCallback reads exportMode and uploadMode: an exportMode of 1 rewrites the
     * stored pack entry, and an uploadMode of 1 selects the user-sticker upload.
     */
    final int exportMode;
    final String packIdentifier;
    final String packName;
    final String creatorName;
    final int uploadMode;
    final EditorActivity.ConvertCallback convertCallback;

    FileExportCallback(EditorActivity activity, long packId, int exportMode, String packIdentifier, String packName, String creatorName, int uploadMode, EditorActivity.ConvertCallback convertCallback) {
        this.activity = activity;
        this.packId = packId;
        this.exportMode = exportMode;
        this.packIdentifier = packIdentifier;
        this.packName = packName;
        this.creatorName = creatorName;
        this.uploadMode = uploadMode;
        this.convertCallback = convertCallback;
    }

    @Override
    public void onUploaded(String fileName) {
        Sticker sticker = new Sticker();
        // fileName must contain a dot, or lastIndexOf gives -1 and substring throws; for example,
        // "s1.webp" gives the name "s1".
        sticker.setName(fileName.substring(0, fileName.lastIndexOf(".")));
        sticker.setPackId(packId);
        sticker.setFileName(fileName);
        new StickerSaveTask(activity, new PackFileCallback(this, fileName, sticker)).execute(sticker);
    }

}
