/*
 * Flips the selection flag of the tapped row in the pack-selection dialog and redraws only that
 * row.
 */
package minovan.android.minovan.Activities;

import models.StickerPack;

import adapters.PackRowAdapter;

import java.util.List;

class ItemToggleListener implements PackRowAdapter.RowClickListener {
  final StickerSelectCallback stickerSelect;
  final List<StickerPack> packs;
  final PackRowAdapter adapter;

        ItemToggleListener(StickerSelectCallback stickerSelect, List<StickerPack> packs, PackRowAdapter adapter) {
    this.stickerSelect = stickerSelect;
    this.packs = packs;
    this.adapter = adapter;
  }

        @Override
        public void onRowClick(int index) {
            // index must be a valid position in packs; the adapter shows this same list, so row
            // positions and list indices match.
            if (packs.get(index).isSelected()) {
                packs.get(index).setSelected(false);
            } else {
                packs.get(index).setSelected(true);
            }
            adapter.notifyItemChanged(index);
        }
}
