/*
 * Binds ImageItem rows into the tool_row layout: icon, title, an optional checkbox, and an
 * optional lock and badge pair. All rows share a single view type. A row click first clicks the
 * checkbox, when the layout has one, and then reports the holder's current adapter position. For
 * items locked behind premium, the lock takes the badge's place.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.ImageViewHolder;
import app.stickers2.PremiumSetup;

import java.util.List;

import minovan.android.minovan.R;

import model.ImageItem;

public class ImageRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ImageItem> items;
    private RowClickListener listener;

    /**
     * The only view type; getItemViewType always returns it.
     */
    private final int typeHeader = 0;

    public interface RowClickListener {
        void onRowClick(int id);
    }

    public ImageRowAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(RowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_row, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == typeHeader) {
            ImageViewHolder imageHolder = (ImageViewHolder)holder;

            imageHolder.icon.setImageResource(items.get(position).getIconRes());
            imageHolder.title.setText(items.get(position).getTitle());
            // The layout may lack a checkbox, so it is null-checked. A hidden checkbox still gets
            // the item's checked state.
            if (imageHolder.checkBox != null) {
                if (items.get(position).checkHidden) {
                    imageHolder.checkBox.setVisibility(View.GONE);
                } else {
                    imageHolder.checkBox.setVisibility(View.VISIBLE);
                }
                imageHolder.checkBox.setChecked(items.get(position).isChecked());
            }

            imageHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageHolder.checkBox != null)
                        imageHolder.checkBox.performClick();
                    // The position is read when the click fires, so it reflects moves made after
                    // the bind.
                    listener.onRowClick(holder.getAdapterPosition());
                }
            });

            // Runs only when both views exist. A locked item shows the lock and hides the badge
            // even if hasBadge is true; an unlocked item's badge follows hasBadge.
            if (imageHolder.lock != null && imageHolder.badge != null) {
                if (items.get(position).isPremium() && !PremiumSetup.isPremium()) {
                    imageHolder.lock.setVisibility(View.VISIBLE);
                    imageHolder.badge.setVisibility(View.GONE);
                } else {
                    imageHolder.lock.setVisibility(View.GONE);

                    if (items.get(position).hasBadge()) {
                        imageHolder.badge.setVisibility(View.VISIBLE);
                    } else {
                        imageHolder.badge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
