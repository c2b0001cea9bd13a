/*
 * Declares the pack operations: inserting a Pack and returning a long, updating and deleting
 * Packs, and reading StickerPack results as lists, one item by id, an identifier count, or paging
 * factories filtered by category, status or group.
 */
package app.db.dao;

import androidx.paging.DataSource;

import models.Pack;
import models.StickerPack;

import java.util.List;

public interface StickerPackDao {
    long insertPack(Pack pack);

    void updatePack(Pack pack);

    void deletePack(Pack pack);

    List<StickerPack> getPacks();

    List<StickerPack> getPacksByCategory(Integer category);

    DataSource.Factory<Integer, StickerPack> getPagedPacks();

    DataSource.Factory<Integer, StickerPack> getPagedPacksByCategory(Integer category);

    DataSource.Factory<Integer, StickerPack> getPagedPacksByCategoryAndStatus(Integer category, Integer status);

    int countPacksByIdentifier(String identifier);

    StickerPack getStickerPackById(long id);

    DataSource.Factory<Integer, StickerPack> getPagedGroupPacks(long groupId);
}
