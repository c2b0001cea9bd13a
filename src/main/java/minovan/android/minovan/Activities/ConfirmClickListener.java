/*
 * Confirms the pack-selection dialog: on a tap it passes the pack list and the edited bitmap to
 * the activity's saveAllStickers, then closes the dialog.
 */
package minovan.android.minovan.Activities;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import models.StickerPack;

class ConfirmClickListener implements View.OnClickListener {
  final StickerSelectCallback stickerSelect;
  final List<StickerPack> packs;
  final Dialog dialog;

        ConfirmClickListener(StickerSelectCallback stickerSelect, List<StickerPack> packs, Dialog dialog) {
    this.stickerSelect = stickerSelect;
    this.packs = packs;
    this.dialog = dialog;
  }

        @Override
        public void onClick(View view) {
            // packs is the same list that ItemToggleListener changes, so the selection flags set
            // in the dialog are what gets read here.
            stickerSelect.activity.saveAllStickers(packs, stickerSelect.bitmap);
            dialog.dismiss();
        }
}
