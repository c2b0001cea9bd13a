package app.db.dao;

import P.d_2;

import model.Pack;
import model.StickerPack;

import java.util.List;

public interface StickerPackDao {
    long insertPack(Pack pack);

    void updatePack(Pack pack);

    void deletePack(Pack pack);

    List<StickerPack> getPacks();

    /**
     * category is a boxed Integer, so callers may pass null. How null is treated is left to the
     * implementation.
     */
    List<StickerPack> getPacksByCategory(Integer category);

    d_2.a_2<Integer, StickerPack> getPagedPacks();

    d_2.a_2<Integer, StickerPack> getPagedPacksByCategory(Integer category);

    d_2.a_2<Integer, StickerPack> getPagedPacksByCategoryAndStatus(Integer category, Integer status);

    int countPacksByIdentifier(String identifier);
}
