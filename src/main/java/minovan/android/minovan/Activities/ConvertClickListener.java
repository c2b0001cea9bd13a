/*
 * Handles the convert option of the pack-options dialog. It shows a message dialog, then asks the
 * activity to convert and save the bitmap using the pack fields the activity holds.
 */
package minovan.android.minovan.Activities;

import android.app.Dialog;
import android.view.View;

class ConvertClickListener implements View.OnClickListener {
  final PackListCallback packList;

        ConvertClickListener(PackListCallback packList) {
    this.packList = packList;
  }

        @Override
        public void onClick(View v) {
            // This dialog goes both to convertAndSave and to ConvertCreatedCallback, so the final
            // ConvertShownCallback can close it after backup.
            final Dialog dialog = packList.activity.createMessageDialog(false, "Converting to WhatsApp sticker");
            dialog.show();
            packList.activity.convertAndSave(packList.bitmap, packList.activity.packId, packList.activity.packIdentifier, packList.activity.packName, packList.activity.creatorName, packList.activity.trayImageName, packList.activity.publishedWhatsappCount, packList.activity.publishedGboardCount, packList.activity.downloadCount, packList.activity.sharedCount, packList.activity.sku, dialog, new ConvertCreatedCallback(this, dialog));
        }
}
