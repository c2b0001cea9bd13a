/*
 * Binds paged StickerPack rows to a tray image, a name and a pluralised sticker count, and reports
 * taps to the listener as adapter positions. DIFF matches packs by id and rebinds a row only when
 * the name or the number of stickers has changed, so other changes to a pack do not refresh its
 * row.
 */
package minovan.android.minovan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Objects;

import minovan.android.minovan.R;
import models.StickerPack;

/**
 * A paged list of packs: tray image, name and sticker count; a tap reports the position.
 */
public class PacksAdapter extends PagedListAdapter<StickerPack, PacksAdapter.PackViewHolder> {
    private final Context context;
    private PackClickListener listener;

    public interface PackClickListener {
        void onPackClick(int position);
    }

    private static final DiffUtil.ItemCallback<StickerPack> DIFF = new DiffUtil.ItemCallback<StickerPack>() {
        @Override
        public boolean areItemsTheSame(@NonNull StickerPack a, @NonNull StickerPack b) {
            return Objects.equals(a.id, b.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull StickerPack a, @NonNull StickerPack b) {
            return Objects.equals(a.name, b.name) && a.stickers.size() == b.stickers.size();
        }
    };

    public PacksAdapter(Context context) {
        super(DIFF);
        this.context = context;
    }

    public void setOnPackClickListener(PackClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackViewHolder holder, int position) {
        StickerPack pack = getItem(position);
        // Placeholders of the paged list arrive as null and are skipped.
        if (pack == null) {
            return;
        }
        holder.name.setText(pack.getName());
        // The count picks the locale's plural form and inserts the number; in English, 1 sticker
        // uses the "one" form and 3 stickers the "other" form with 3 filled in.
        holder.count.setText(context.getResources().getQuantityString(R.plurals.stickers, pack.stickers.size(), pack.stickers.size()));
        // Tray files live under files/packs/<identifier>/<tray image name>, where GroupJoinTask
        // downloads them.
        File tray = new File(context.getFilesDir() + "/packs", pack.getIdentifier() + "/" + pack.getTrayImage());
        // A missing file sets a null URI, which clears any tray left over from the pack this
        // reused holder showed before.
        holder.tray.setImageURI(tray.isFile() ? android.net.Uri.fromFile(tray) : null);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time and may be RecyclerView.NO_POSITION if the row
                // has gone.
                listener.onPackClick(holder.getAdapterPosition());
            }
        });
    }

    static class PackViewHolder extends RecyclerView.ViewHolder {
        final ImageView tray;
        final TextView name;
        final TextView count;

        PackViewHolder(View view) {
            super(view);
            tray = view.findViewById(R.id.tray);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
        }
    }
}
