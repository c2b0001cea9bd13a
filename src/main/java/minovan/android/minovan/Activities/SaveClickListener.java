/*
 * Handles the save option of the pack-options dialog: it asks the activity to overwrite the
 * current sticker with the edited bitmap and continues with SaveCreatedCallback.
 */
package minovan.android.minovan.Activities;

import android.util.Log;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
  final PackListCallback packList;

        SaveClickListener(PackListCallback packList) {
    this.packList = packList;
  }

        @Override
        public void onClick(View v) {
            Log.e("EditorActivity", "Clicked on override");
            // This is the same activity, held as a BaseActivity so the pack fields passed below
            // are read through that type.
            BaseActivity base = packList.activity;
            packList.activity.overrideSticker(packList.activity.stickerName, packList.bitmap, base.packId, base.packIdentifier, base.packName, base.creatorName, base.trayImageName, base.publishedWhatsappCount, base.publishedGboardCount, base.downloadCount, base.sharedCount, base.sku, new SaveCreatedCallback(this));
        }
}
