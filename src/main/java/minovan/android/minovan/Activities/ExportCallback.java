/*
 * Starts the new-pack export chain once the pack row is created. It shows an offer, stores the new
 * id on the pack, and uploads a tray icon file built from the bitmap.
 */
package minovan.android.minovan.Activities;

import tasks.PackCreateTask;
import tasks.PackUploadTask;

import models.Pack;

import utils.ImageUtils;
import app.stickers2.PremiumSetup;

import android.app.Dialog;
import android.graphics.Bitmap;

class ExportCallback implements PackCreateTask.PackCreatedCallback {
    final EditorActivity activity;
    final Pack pack;
    final Dialog dialog;
    final Bitmap bitmap;

    ExportCallback(EditorActivity activity, Pack pack, Dialog dialog, Bitmap bitmap) {
        this.activity = activity;
        this.pack = pack;
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public void onCreated(long packId) {
        PremiumSetup.showOffer(activity, 400);
        pack.setId(packId);
        // Every later callback reaches pack, dialog and bitmap through this object, by way of its
        // chain of references back to here.
        new PackUploadTask(activity, new NameSelectedCallback(this, packId)).execute(pack.getIdentifier(), pack.getName(), ImageUtils.toFile(bitmap));
    }
}
