package models;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * A row of the `stickers` table; `sticker` is the image file name inside the pack's folder.
 */
public class Sticker {
    public Long id;
    public String identifier;
    public String sticker;
    public String emojis;
    public Long packId;
    public Integer animated = 0;
    public Integer synced = 0;
    public String lastUpdateHash;
    // The add-item entry that ends a pack's sticker grid; it has no row
    public boolean addItem;
    // Whether its animation plays in the grid; not stored
    private boolean playing;

    public static final DiffUtil.ItemCallback<Sticker> DIFF_CALLBACK = new DiffUtil.ItemCallback<Sticker>() {
        @Override
        public boolean areItemsTheSame(Sticker a, Sticker b) {
            return a.addItem == b.addItem && Objects.equals(a.id, b.id);
        }

        @Override
        public boolean areContentsTheSame(Sticker a, Sticker b) {
            return Objects.equals(a.sticker, b.sticker) && Objects.equals(a.lastUpdateHash, b.lastUpdateHash);
        }
    };

    public Sticker() {
    }

    public Sticker(Long id, Long packId, String sticker, String emojis, Integer animated) {
        this.id = id;
        this.packId = packId;
        this.sticker = sticker;
        this.emojis = emojis;
        this.animated = animated;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public String getFileName() {
        return sticker;
    }

    public String getEmojis() {
        return emojis;
    }

    public boolean isAnimated() {
        return animated != null && animated == 1;
    }

    public void setName(String name) {
        this.identifier = name;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public void setFileName(String fileName) {
        this.sticker = fileName;
    }

    // 1 once the sticker is on the server
    public void setStatus(int status) {
        this.synced = status;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
