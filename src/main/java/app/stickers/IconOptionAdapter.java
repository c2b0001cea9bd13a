/*
 * Renders OptionItem entries as icon cells, each with a background drawable, an optional icon, a
 * premium lock, and click and long-click forwarding by bind-time position. Every item uses one
 * view type and one layout. The background resource depends on isFilled; for items that are not
 * filled, the item's colorRes color is also passed to DrawableCompat.n. Disabled items draw both
 * background and icon at alpha 150 instead of 255. setListener must be called before any cell is
 * clicked.
 */
package app.stickers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import holders.IconViewHolder;
import app.stickers2.PremiumSetup;

import java.util.List;

import model.OptionItem;

public class IconOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OptionClickListener listener;
    /**
     * The only view type; getItemViewType always returns it, so the check in onBindViewHolder
     * always passes.
     */
    private final int typeIcon = 5;

    private List<OptionItem> items;

    public interface OptionClickListener {
        void onOptionClick(int id);
        void onOptionLongClick(int id);
    }

    public IconOptionAdapter(Context context, List<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558468, parent, false);

        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == typeIcon) {
            IconViewHolder iconViewHolder = (IconViewHolder)holder;

            Drawable d;
            // Filled items use one drawable resource. The others use a second one and have their
            // colorRes color applied through DrawableCompat.n.
            if (items.get(position).isFilled()) {
                d = DrawableCompat.r(context.getResources().getDrawable(2131230985));
            } else {
                d = DrawableCompat.r(context.getResources().getDrawable(2131230986));
                DrawableCompat.n(d, context.getResources().getColor(items.get(position).colorRes));
            }
            // Alpha is set in both branches, so each bind fixes the opacity: 150 of 255 for
            // disabled items, full for enabled ones.
            if (items.get(position).enabled) {
                d.setAlpha(255);
            } else {
                d.setAlpha(150);
            }
            iconViewHolder.background.setBackground(d);

            int imageId = items.get(position).iconRes;
            // An iconRes of 0 or less means no icon. Hiding the view keeps a recycled cell from
            // showing the icon of its previous item.
            if (imageId > 0) {
                Drawable image = DrawableCompat.r(context.getResources().getDrawable(imageId));
                if (items.get(position).enabled) {
                    image.setAlpha(255);
                } else {
                    image.setAlpha(150);
                }
                iconViewHolder.icon.setVisibility(View.VISIBLE);
                iconViewHolder.icon.setImageDrawable(image);
            } else {
                iconViewHolder.icon.setVisibility(View.GONE);
            }

            // Reads the premium field directly; the lock shows only when PremiumSetup reports no
            // premium access.
            if (items.get(position).premium && !PremiumSetup.isPremium()) {
                iconViewHolder.lock.setVisibility(View.VISIBLE);
            } else {
                iconViewHolder.lock.setVisibility(View.GONE);
            }

            iconViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not the holder's current
                    // position.
                    listener.onOptionClick(position);
                }
            });
            iconViewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onOptionLongClick(position);
                    return true;
                }
            });
        }
    }
}
