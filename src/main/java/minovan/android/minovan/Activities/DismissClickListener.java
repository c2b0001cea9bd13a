/*
 * Cancel button of the pack-selection dialog: it closes the dialog without saving and leaves any
 * toggled selection flags on the pack objects as they were.
 */
package minovan.android.minovan.Activities;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final StickerSelectCallback stickerSelect;
  final Dialog dialog;

        DismissClickListener(StickerSelectCallback stickerSelect, Dialog dialog) {
    this.stickerSelect = stickerSelect;
    this.dialog = dialog;
  }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
}
