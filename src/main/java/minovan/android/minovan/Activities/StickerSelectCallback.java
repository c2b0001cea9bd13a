package minovan.android.minovan.Activities;

import tasks.PackFetchTask;
import models.StickerPack;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PackRowAdapter;

import java.util.Iterator;
import java.util.List;

import minovan.android.minovan.R;

/**
 * Receives the user's packs and shows those with room in a dialog of selectable rows. OK saves the
 * bitmap into the chosen packs through ConfirmClickListener, and Cancel only closes the dialog.
 * The adapter, the row toggle listener and the confirm listener all share one packs list, so the
 * toggles made in the dialog are what the confirm step reads. If no pack is left after filtering,
 * only a short toast appears.
 */
class StickerSelectCallback implements PackFetchTask.PackFetchCallback {
  final EditorActivity activity;
  final Bitmap bitmap;

        StickerSelectCallback(EditorActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

        @Override
        public void onFinished(List<StickerPack> packs) {
            // packs that are already full are not offered
            Iterator<StickerPack> it = packs.iterator();
            while (it.hasNext()) {
                StickerPack pack = it.next();
                // For example, packs holding 12, 30 and 29 stickers leave two rows; only a count
                // of exactly 30 is dropped.
                if (pack.getStickers().size() == 30) {
                    it.remove();
                }
            }
            if (packs.size() > 0) {
                final Dialog dialog = new Dialog(activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_pack_select);
                final RecyclerView packsRecycler = dialog.findViewById(R.id.packs_recycler);
                // A fixed size lets the RecyclerView skip a relayout of itself when a single row
                // changes after a toggle.
                packsRecycler.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                packsRecycler.setLayoutManager(linearLayoutManager);
                final PackRowAdapter packRowAdapter = new PackRowAdapter(activity, packs);
                packRowAdapter.setListener(new ItemToggleListener(this, packs, packRowAdapter));
                packsRecycler.setAdapter(packRowAdapter);
                RelativeLayout dismissButton = dialog.findViewById(R.id.btn_cancel);
                dismissButton.setOnClickListener(new DismissClickListener(this, dialog));
                RelativeLayout okButton = dialog.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new ConfirmClickListener(this, packs, dialog));
                dialog.show();
            } else {
                Toast.makeText(activity, R.string.msg_no_pack_available, Toast.LENGTH_SHORT).show();
            }
        }
}
