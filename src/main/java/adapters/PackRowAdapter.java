/*
 * Shows a list of sticker packs as rows, each filled from the pack at its position with the name
 * and a check box set from isSelected(). A tap on a row reports the holder's current adapter
 * position to the single listener given to setListener, so that listener must be set before any
 * row is tapped.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minovan.android.minovan.R;
import models.StickerPack;

/**
 * The editor's pack picker: one row per pack with its name and a check mark for the selected ones.
 */
public class PackRowAdapter extends RecyclerView.Adapter<PackRowAdapter.RowHolder> {
    private final Context context;
    /**
     * The list is kept by reference, so changes made to it by its owner show only after the owner
     * notifies the adapter.
     */
    private final List<StickerPack> packs;
    private RowClickListener listener;

    public interface RowClickListener {
        void onRowClick(int index);
    }

    public PackRowAdapter(Context context, List<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
    }

    public void setListener(RowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_pack_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        StickerPack pack = packs.get(position);
        holder.name.setText(pack.getName());
        holder.check.setChecked(pack.isSelected());
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved since binding still reports its current index.
        holder.itemView.setOnClickListener(v -> listener.onRowClick(holder.getAdapterPosition()));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            check = view.findViewById(R.id.check);
        }
    }
}
