/*
 * Shows the Sticker images of one pack from a DiffAdapter, loading each with Picasso from
 * files/packs/<packId>/<fileName> in the app's files directory. setPackId supplies the folder that
 * every path and click report uses, so it needs to be set before cells bind.
 */
package app.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.io.File;

import diff.DiffAdapter;
import holders.PackViewHolder;
import models.Sticker;

public class PackAdapter extends DiffAdapter<Sticker, PackViewHolder> {
    private Context context;
    /**
     * Read at bind time to build file paths and at click time to report the pack. Changing it does
     * not rebind cells that are already shown.
     */
    private String packId;
    private PackClickListener listener;

    public interface PackClickListener {
        void onPackClick(int id, String key);
    }

    public PackAdapter(Context context) {
        super(Sticker.DIFF_CALLBACK);

        this.context = context;
    }

    @Override
    public void onBindViewHolder(PackViewHolder holder, int position) {
        // The click reports the holder's position when it fires, together with the current packId.
        Sticker item = getItem(position);

        if (item != null) {
            File file = new File(context.getFilesDir()+"/packs", packId+"/"+item.getFileName());
            Picasso.get().load(file).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener must be set before any image is clicked.
                    listener.onPackClick(holder.getAdapterPosition(), packId);
                }
            });
        }
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558658, parent, false);

        return new PackViewHolder(view);
    }

    public void setPackId(String key) {
        packId = key;
    }

    public void setListener(PackClickListener listener) {
        this.listener = listener;
    }
}
