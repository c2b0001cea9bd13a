/*
 * Decides where a newly saved sticker goes after the pack's stickers are reloaded. With exportMode
 * 1 it first rewrites the stored pack entry using the fresh sticker list. For an authenticated
 * user it then uploads the sticker file, either as a user sticker (uploadMode 1) or to the
 * activity's group pack (groupId not -1). Paths with no upload, and any exception, call the
 * convert callback directly. The upload paths reach it through UploadResultCallback or
 * GroupUploadCallback.
 */
package minovan.android.minovan.Activities;

import tasks.StickerFetchTask;

import models.Sticker;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class StickersFetchedCallback implements StickerFetchTask.FetchCallback {
    final PackFileCallback packFile;

    StickersFetchedCallback(PackFileCallback packFile) {
        this.packFile = packFile;
    }

    @Override
    public void onFinished(List<Sticker> stickers) {
        Log.d("EditorActivity", "GetStickers onFinished");
        try {
            if (packFile.fileExport.exportMode == 1) {
                // replace the stored pack entry, keeping its order value
                int packOrder = Integer.valueOf(packFile.fileExport.activity.dataHelper.getStickerPackOrder(packFile.fileExport.packIdentifier));
                packFile.fileExport.activity.dataHelper.deleteStickerPack(packFile.fileExport.packIdentifier);
                packFile.fileExport.activity.dataHelper.addStickerPack(packFile.fileExport.packIdentifier, packFile.fileExport.packName, packFile.fileExport.creatorName, packOrder, false, stickers);
            }
            Log.d("EditorActivity", "authenticated: " + packFile.fileExport.activity.prefs.getBoolean("authenticated", false));
            Log.d("EditorActivity", "groupId: " + packFile.fileExport.activity.groupId);

            // uploadMode 1 comes first: the group branch is tried only when this user-upload
            // branch is not taken.
            if (packFile.fileExport.activity.prefs.getBoolean("authenticated", false) && packFile.fileExport.uploadMode == 1) {
                List<File> files = new ArrayList<>();
                // The path is filesDir/packs/<packIdentifier>/<fileName>, for example
                // packs/abc/s1.webp under the files directory. Only this one new file is uploaded,
                // not the whole pack.
                File stickerFile = new File(packFile.fileExport.activity.getFilesDir() + "/packs", packFile.fileExport.packIdentifier + "/" + packFile.fileName);
                files.add(stickerFile);
                packFile.fileExport.activity.apiClient.uploadUserStickers(packFile.fileExport.packIdentifier, files, new UploadResultCallback(this));
            } else if (packFile.fileExport.activity.prefs.getBoolean("authenticated", false) && packFile.fileExport.activity.groupId != -1) {
                Log.d("EditorActivity", "Upload to group sticker pack");
                List<File> files = new ArrayList<>();
                File stickerFile = new File(packFile.fileExport.activity.getFilesDir() + "/packs", packFile.fileExport.packIdentifier + "/" + packFile.fileName);
                files.add(stickerFile);
                packFile.fileExport.activity.apiClient.uploadPackFiles(packFile.fileExport.activity.groupId, packFile.fileExport.packIdentifier, files, new GroupUploadCallback(this));
            } else {
                packFile.fileExport.convertCallback.onConverted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            packFile.fileExport.convertCallback.onConverted();
        }
    }
}
