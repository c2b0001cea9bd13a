package models;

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
}
