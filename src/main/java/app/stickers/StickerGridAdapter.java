/*
 * Displays a paged grid of Sticker items in which each cell is either a sticker or an add footer,
 * chosen by isAddItem. Sticker cells load files/packs/<folderName>/<fileName> through a Fresco
 * controller with autoplay off. Animated stickers get a play/pause button that starts and stops
 * the animation and records the state on the item through setPlaying. Static stickers get a share
 * button that passes the file name and file URI. Every sticker cell reports long clicks and
 * removals by the holder's current position, and a footer forwards add clicks; when the footer is
 * the last item it also gets a larger bottom margin.
 */
package app.stickers;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import holders.FooterViewHolder;
import holders.StickerViewHolder;

import java.io.File;

import minovan.android.minovan.R;

import androidx.paging.PagedListAdapter;
import models.Sticker;

public class StickerGridAdapter extends PagedListAdapter<Sticker, RecyclerView.ViewHolder> {
    private Context context;
    private StickerActionListener listener;
    /**
     * Subfolder under files/packs holding this grid's sticker files; fixed at construction.
     */
    private String folderName;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int typeSticker = 0;
    private final int typeFooter = 1;

    public interface StickerActionListener {
        void onItemLongClick(int id);
        void onItemRemove(int id);
        void onShare(String name, Uri uri);
        void onAddClick();
    }

    public StickerGridAdapter(Context context, String folderName) {
        super(Sticker.DIFF_CALLBACK);

        this.context = context;
        this.folderName = folderName;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is treated as a sticker cell; onBindViewHolder then binds nothing for it.
        Sticker item = getItem(position);
        if (item != null) {
            if (item.isAddItem()) {
                return typeFooter;
            }
        }

        return typeSticker;
    }

    public void setListener(StickerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item comes from the position argument; the listeners read the holder's position
        // when they fire, so a cell that moved without a rebind reports where it is now.
        Sticker item = getItem(position);

        if (item != null) {
            if (holder.getItemViewType() == typeSticker) {
                StickerViewHolder stickerViewHolder = (StickerViewHolder)holder;

                // The same File is used for the image and the share URI, so a shared sticker
                // always matches the one displayed.
                File imageFile = new File(context.getFilesDir()+"/packs", folderName + "/" + item.getFileName());
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.fromFile(imageFile))
                        .setAutoPlayAnimations(false)
                        .build();
                stickerViewHolder.image.setController(controller);

                stickerViewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onItemLongClick(holder.getAdapterPosition());
                        return true;
                    }
                });

                // Exactly one of the share and play buttons is shown. Both are set on every bind
                // because a recycled holder may have shown either kind of sticker.
                if (item.isAnimated()) {
                    stickerViewHolder.shareButton.setVisibility(View.GONE);
                    stickerViewHolder.playButton.setVisibility(View.VISIBLE);
                    // The new controller starts still, so the sticker and its icon start stopped.
                    stickerViewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_arrow_white_32dp));
                    item.setPlaying(false);
                    stickerViewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If the controller has no animatable yet, the tap does nothing and
                            // the icon stays unchanged.
                            Animatable animatable = stickerViewHolder.image.getController().getAnimatable();
                            if (animatable != null) {
                                // The playing flag lives on the Sticker item and is reset at each
                                // bind. The icon swaps in step with it: pause while playing, play
                                // while stopped.
                                if (item.isPlaying()) {
                                    stickerViewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_arrow_white_32dp));
                                    animatable.stop();
                                    item.setPlaying(false);
                                } else {
                                    stickerViewHolder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_white_32dp));
                                    animatable.start();
                                    item.setPlaying(true);
                                }
                            }
                        }
                    });
                } else {
                    stickerViewHolder.shareButton.setVisibility(View.VISIBLE);
                    stickerViewHolder.playButton.setVisibility(View.GONE);
                    stickerViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onShare(item.getFileName(), Uri.fromFile(imageFile));
                        }
                    });
                }

                stickerViewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // listener must be set before any button is tapped; none of the handlers
                        // check it for null.
                        listener.onItemRemove(holder.getAdapterPosition());
                    }
                });
            } else if (holder.getItemViewType() == typeFooter) {
                FooterViewHolder addViewHolder = (FooterViewHolder)holder;

                addViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddClick();
                    }
                });

                Log.d("Sticker Studio", String.valueOf(position) + " == " + String.valueOf(getItemCount()-1));

                // The last footer gets extra bottom space.
                if (position == getItemCount()-1) {
                    // Example: at density 2.0 the margins are 20 px on the left, top and right and
                    // 150 px at the bottom. At 1.5 they are 15 px and 112 px, because the cast
                    // truncates 112.5.
                    RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    float scale = context.getResources().getDisplayMetrics().density;
                    int pixels_10 = (int)(10*scale);
                    int pixels_75 = (int)(75*scale);
                    new_params.setMargins(pixels_10, pixels_10, pixels_10, pixels_75);

                    addViewHolder.container.setLayoutParams(new_params);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than typeFooter gets a sticker cell.
        if (viewType == typeFooter) {
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_add_footer, parent, false);

            return new FooterViewHolder(addView);
        } else {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_cell, parent, false);

            return new StickerViewHolder(contentView);
        }
    }
}
