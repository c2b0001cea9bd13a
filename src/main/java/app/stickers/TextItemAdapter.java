/*
 * Lists ListItem titles with one view type; each row reports clicks to ItemClickListener by the
 * position captured at bind time, so setListener must be called before any row is clicked.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.TextViewHolder;

import java.util.List;

import model.ListItem;

public class TextItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ListItem> items;

    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int id);
    }

    public TextItemAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout resource id that CheckableListAdapter uses for its selection
        // rows, wrapped here in TextViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558519, parent, false);

        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder)holder;

        textViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind-time position is reported; the holder's current position is not read
                // again when the click fires.
                listener.onItemClick(position);
            }
        });
        textViewHolder.title.setText(items.get(position).getTitle());
    }
}
