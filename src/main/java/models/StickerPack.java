/*
 * Extends Pack with the list of its stickers and a selection flag kept only in memory.
 */
package models;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack with its stickers attached.
 */
public class StickerPack extends Pack {
    /**
     * Starts as an empty list, not null; getStickers returns this same list, so adding to it
     * changes the pack.
     */
    public List<Sticker> stickers = new ArrayList<>();
    // Chosen in the editor's pack list; not stored
    private boolean selected;

    public StickerPack() {
    }

    public StickerPack(long id, String identifier, String name, String creator, String trayImage, int published,
                       int publishedGboard, int downloaded, int shared, String sku, int animated, Long groupId) {
        // Every stored column is set by Pack; the sticker list stays empty until filled.
        super(id, identifier, name, creator, trayImage, published, publishedGboard, downloaded, shared, sku, animated, groupId);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
