/*
 * Builds the options dialog once the current pack's stickers are loaded. The save option leads to
 * SaveClickListener, which overwrites the sticker, and the convert option leads to
 * ConvertClickListener, which adds the bitmap as a new sticker. The convert option is hidden when
 * the list holds exactly 30 stickers.
 */
package minovan.android.minovan.Activities;

import tasks.StickerFetchTask;
import models.Sticker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import minovan.android.minovan.R;

class PackListCallback implements StickerFetchTask.FetchCallback {
    final EditorActivity activity;
    final Bitmap bitmap;

    @Override
    public void onFinished(List<Sticker> stickers) {
        final Dialog dialog = new Dialog(activity);
        // A transparent window background lets the layout draw its own shape in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_pack_options_2);

  final LinearLayout saveOption = dialog.findViewById(R.id.dialog_option_save);

  saveOption.setOnClickListener(new SaveClickListener(this));
  final LinearLayout convertOption =
      dialog.findViewById(R.id.dialog_option_export);

      // a full pack cannot take another sticker
      if (stickers.size() == 30) {
        convertOption.setVisibility(View.GONE);
      }

      // The listener is still attached when the option is GONE, but a GONE view is never shown and
      // cannot be tapped.
      convertOption.setOnClickListener(new ConvertClickListener(this));
        dialog.show();


    }

  /**
   * activity supplies the pack fields both listeners read; bitmap is the edited image they save or
   * convert.
   */
  PackListCallback(EditorActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }
}
