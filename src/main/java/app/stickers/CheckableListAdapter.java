/*
 * Shows a list of CheckItem rows in one of three layouts. While selectionMode is on, every row
 * uses the selection layout; otherwise action items use the checkable layout and all others the
 * normal one. Normal and selection rows share one binding: checkbox state, a label font loaded
 * from assets, the name, and a premium lock. Checkable rows only forward clicks. setListener must
 * be called before any row is clicked, because the handlers call the listener directly.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.CheckViewHolder;
import app.stickers2.PremiumSetup;

import java.util.List;

import model.CheckItem;

public class CheckableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CheckItem> items;
    private CheckableClickListener listener;

    /**
     * Read on every getItemViewType call. Setting it does not notify the adapter, so already bound
     * rows change layout only after the caller refreshes them.
     */
    private boolean selectionMode = false;

    /**
     * View type codes returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int typeNormal = 0;
    private final int typeCheckable = 1;
    private final int typeSelection = 2;

    public interface CheckableClickListener {
        void onItemClick(int id);
        void onItemLongClick(int id);
    }

    public CheckableListAdapter(Context context, List<CheckItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (selectionMode) {
            return typeSelection;
        } else {
            if (items.get(position).isAction()) {
                return typeCheckable;
            } else {
                return typeNormal;
            }
        }
    }

    public void setListener(CheckableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Each type inflates its own layout resource, but all are wrapped in CheckViewHolder, so
        // the cast in onBindViewHolder holds for any type.
        if (viewType == typeSelection) {
            view = LayoutInflater.from(parent.getContext()).inflate(2131558519, parent, false);
        } else if (viewType == typeCheckable) {
            view = LayoutInflater.from(parent.getContext()).inflate(2131558465, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(2131558518, parent, false);
        }

        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckViewHolder checkViewHolder = (CheckViewHolder)holder;

        if (holder.getItemViewType() == typeNormal || holder.getItemViewType() == typeSelection) {
            checkViewHolder.checkBox.setChecked(items.get(position).isChecked());
            checkViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking anywhere on the row clicks the checkbox first, toggling it, and
                    // then reports the position captured when the row was bound.
                    checkViewHolder.checkBox.performClick();
                    listener.onItemClick(position);
                }
            });
            checkViewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(position);
                    return true;
                }
            });
            // The typeface is created from assets/fonts/<fontFile> anew on every bind of a normal
            // or selection row.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/"+items.get(position).fontFile);
            checkViewHolder.label.setTypeface(font);
            checkViewHolder.label.setText(items.get(position).name);

            // The lock shows only when the item is premium and PremiumSetup reports no premium
            // access; otherwise it is removed from layout.
            if (items.get(position).isPremium() && !PremiumSetup.isPremium()) {
                checkViewHolder.lock.setVisibility(View.VISIBLE);
            } else {
                checkViewHolder.lock.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == typeCheckable) {
            // Checkable rows leave the checkbox, label and lock as the layout defines them and
            // only report clicks.
            checkViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }

}
