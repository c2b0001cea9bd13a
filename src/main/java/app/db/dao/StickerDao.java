/*
 * Declares sticker operations: single insert, update and delete, plus listing, paging, counting
 * and bulk deletion, each keyed by a pack id.
 */
package app.db.dao;

import models.Sticker;

import java.util.List;

public interface StickerDao {
    void insertSticker(Sticker sticker);

    void updateSticker(Sticker sticker);

    void deleteSticker(Sticker sticker);

    List<Sticker> findStickers(long packId);

    List<Sticker> findStickersPage(long packId, int offset, int limit);

    void deleteStickersByGroup(long packId);

    int countStickers(long packId);
}
