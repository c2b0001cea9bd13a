/*
 * Shows MediaItem thumbnails from a DiffAdapter keyed by MediaItem.DIFF_CALLBACK, loading each
 * image with Picasso from a local file. It uses the item's thumbnail path when one is set and the
 * media path otherwise. Video items also show their duration as minutes and zero-padded seconds.
 * Clicks report the holder's current position together with the item, while long clicks report
 * only the item.
 */
package app.stickers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holders.MediaViewHolder;

import com.squareup.picasso.Picasso;

import java.io.File;

import diff.DiffAdapter;
import model.MediaItem;

public class MediaAdapter extends DiffAdapter<MediaItem, RecyclerView.ViewHolder> {
    private Context context;
    private MediaClickListener listener;

    public interface MediaClickListener {
        void onMediaClick(int id, MediaItem item);
        void onMediaLongClick(MediaItem item);
    }

    public MediaAdapter(Context context) {
        super(MediaItem.DIFF_CALLBACK);

        this.context = context;
    }

    public void setListener(MediaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558520, parent, false);

        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder)holder;
        // A null item skips all binding for this position.
        MediaItem item = getItem(position);

        if (item != null) {
            Log.d("Sticker Studio", "Path: "+item.getPath());
            Log.d("Sticker Studio", "Thumbnail: "+item.getThumbnail());
            Picasso loader;
            // A thumbnail path takes priority. Without one, the full media file is decoded for
            // display, and its existence is logged first.
            if (item.getThumbnail() != null) {
                loader = Picasso.get();
                loader.load(Uri.fromFile(new File(item.getThumbnail()))).into(mediaViewHolder.thumbnail);
            } else {
                Log.d("Sticker Studio", "File exists: " + new File(item.getPath()).exists());
                loader = Picasso.get();
                loader.load(Uri.fromFile(new File(item.getPath()))).into(mediaViewHolder.thumbnail);
            }

            mediaViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMediaClick(holder.getAdapterPosition(), item);
                }
            });

            mediaViewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onMediaLongClick(item);
                    return true;
                }
            });

            // The root itself takes no clicks; taps are handled by the thumbnail's listeners.
            mediaViewHolder.root.setClickable(false);

            // getType must be non-null here, since equals is called on it.
            if (item.getType().equals("video")) {
                long millis = item.getDuration();
                // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown as
                // "2:05". Any remainder under a second is dropped.
                long minutes = (millis / 1000) / 60;
                long seconds = (millis / 1000) % 60;

                String text = String.format("%d:%02d", minutes, seconds);
                mediaViewHolder.duration.setVisibility(View.VISIBLE);
                mediaViewHolder.duration.setText(text);
            } else {
                mediaViewHolder.duration.setVisibility(View.GONE);
            }
        }
    }


}
