/*
 * Holds the views of one sticker grid cell, looked up once by id when the holder is built, so
 * binding code can reach the image and the share, play and remove buttons directly.
 */
package holders;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import minovan.android.minovan.R;

/**
 * A sticker cell (layout sticker_cell): the image, share, play and remove buttons.
 */
public class StickerViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView image;
    public final View shareButton;
    public final ImageButton playButton;
    public final View removeButton;

    public StickerViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        shareButton = view.findViewById(R.id.share);
        playButton = view.findViewById(R.id.play);
        removeButton = view.findViewById(R.id.remove);
    }
}
