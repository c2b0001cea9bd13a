/*
 * Reads and writes rows of the `packs` table through Room, and turns each row into a StickerPack
 * that carries its stickers from the `stickers` table. Three statement adapters handle writes.
 * They are built once in the constructor, and each write runs inside its own transaction. Most
 * reads follow one pattern: a first pass over the pack cursor collects the distinct `_id`s into a
 * LongSparseArray of empty lists, fillStickers fills those lists with one IN query, and a second
 * pass builds the packs and hands each one the list for its `_id`. The paged factories apply the
 * same mapping to each page, and their data sources watch both tables.
 */
package app.db.dao;

import androidx.collection.LongSparseArray;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import models.Pack;
import models.Sticker;
import models.StickerPack;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PackDaoImpl implements StickerPackDao {
    /**
     * The Room database that every query, cursor and transaction here runs against. The three
     * adapters below are bound to it as well.
     */
    private final RoomDatabase __db;
    /**
     * Runs the DELETE statement keyed only by `_id`. deletePack is its sole user.
     */
    private final EntityDeletionOrUpdateAdapter<Pack> __deletionAdapterOfPack;
    /**
     * Prepared INSERT covering all 17 columns. Its insertAndReturnId gives insertPack the row id
     * of the new row.
     */
    private final EntityInsertionAdapter<Pack> __insertionAdapterOfPack;
    /**
     * UPDATE that rewrites all 17 columns of the row whose `_id` matches the pack's id. updatePack
     * is its sole user.
     */
    private final EntityDeletionOrUpdateAdapter<Pack> __updateAdapterOfPack;

    /**
     * Builds the three adapters once. Each adapter compiles its SQL from createQuery and fills the
     * placeholders in bind, so the column order in createQuery and the bind indexes must always
     * change together.
     */
    public PackDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPack = new EntityInsertionAdapter<Pack>(roomDatabase) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing or skipping the row, and insertPack's transaction then
                // rolls back. The 17 columns listed here correspond, in order, to bind indexes 1
                // through 17.
                return "INSERT OR ABORT INTO `packs` (`_id`,`identifier`,`name`,`creator`,`tray_image`,`published`,`published_gboard`,`downloaded`,`shared`,`sku`,`animated`,`group_id`,`last_update_hash`,`last_viewed_update_hash`,`last_viewed_update_hash22`,`last_viewed_update_hash23`,`last_viewed_update_hash24`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Pack entity) {
                // Every field follows the same rule: a null field binds SQL NULL, and any other
                // value binds as itself. Integer and Long fields both go through bindLong, because
                // that is the integer binder the statement offers.
                Long id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id.longValue());
                }
                String identifier = entity.identifier;
                if (identifier == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, identifier);
                }
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, name);
                }
                String creator = entity.creator;
                if (creator == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, creator);
                }
                String trayImage = entity.trayImage;
                if (trayImage == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, trayImage);
                }
                Integer published = entity.published;
                if (published == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, published.intValue());
                }
                Integer publishedGboard = entity.publishedGboard;
                if (publishedGboard == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, publishedGboard.intValue());
                }
                Integer downloaded = entity.downloaded;
                if (downloaded == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, downloaded.intValue());
                }
                Integer shared = entity.shared;
                if (shared == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, shared.intValue());
                }
                String sku = entity.sku;
                if (sku == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sku);
                }
                Integer animated = entity.animated;
                if (animated == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, animated.intValue());
                }
                Long groupId = entity.groupId;
                if (groupId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, groupId.longValue());
                }
                String lastUpdateHash = entity.lastUpdateHash;
                if (lastUpdateHash == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, lastUpdateHash);
                }
                String lastViewedUpdateHash = entity.lastViewedUpdateHash;
                if (lastViewedUpdateHash == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, lastViewedUpdateHash);
                }
                // The three numbered hash columns are written here and in the update. None of the
                // read methods below map them back onto a pack.
                String lastViewedUpdateHash22 = entity.lastViewedUpdateHash22;
                if (lastViewedUpdateHash22 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, lastViewedUpdateHash22);
                }
                String lastViewedUpdateHash23 = entity.lastViewedUpdateHash23;
                if (lastViewedUpdateHash23 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, lastViewedUpdateHash23);
                }
                String lastViewedUpdateHash24 = entity.lastViewedUpdateHash24;
                if (lastViewedUpdateHash24 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, lastViewedUpdateHash24);
                }
            }
        };
        // Only `_id` identifies the row to delete, so the other fields of the passed pack have no
        // effect. A null id binds NULL, and since `_id = NULL` is never true in SQL, no row is
        // deleted in that case.
        this.__deletionAdapterOfPack = new EntityDeletionOrUpdateAdapter<Pack>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `packs` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Pack entity) {
                Long id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id.longValue());
                }
            }
        };
        this.__updateAdapterOfPack = new EntityDeletionOrUpdateAdapter<Pack>(roomDatabase) {
            @Override
            protected String createQuery() {
                // Placeholders 1 to 17 take the new values and placeholder 18 is the WHERE key.
                // Both come from entity.id, so an update never moves a row to a different `_id`.
                // For example, a pack with id 42 runs SET `_id` = 42, ... WHERE `_id` = 42.
                return "UPDATE OR ABORT `packs` SET `_id` = ?,`identifier` = ?,`name` = ?,`creator` = ?,`tray_image` = ?,`published` = ?,`published_gboard` = ?,`downloaded` = ?,`shared` = ?,`sku` = ?,`animated` = ?,`group_id` = ?,`last_update_hash` = ?,`last_viewed_update_hash` = ?,`last_viewed_update_hash22` = ?,`last_viewed_update_hash23` = ?,`last_viewed_update_hash24` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Pack entity) {
                Long id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id.longValue());
                }
                String identifier = entity.identifier;
                if (identifier == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, identifier);
                }
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, name);
                }
                String creator = entity.creator;
                if (creator == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, creator);
                }
                String trayImage = entity.trayImage;
                if (trayImage == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, trayImage);
                }
                Integer published = entity.published;
                if (published == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, published.intValue());
                }
                Integer publishedGboard = entity.publishedGboard;
                if (publishedGboard == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, publishedGboard.intValue());
                }
                Integer downloaded = entity.downloaded;
                if (downloaded == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, downloaded.intValue());
                }
                Integer shared = entity.shared;
                if (shared == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, shared.intValue());
                }
                String sku = entity.sku;
                if (sku == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sku);
                }
                Integer animated = entity.animated;
                if (animated == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, animated.intValue());
                }
                Long groupId = entity.groupId;
                if (groupId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, groupId.longValue());
                }
                String lastUpdateHash = entity.lastUpdateHash;
                if (lastUpdateHash == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, lastUpdateHash);
                }
                String lastViewedUpdateHash = entity.lastViewedUpdateHash;
                if (lastViewedUpdateHash == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, lastViewedUpdateHash);
                }
                String lastViewedUpdateHash22 = entity.lastViewedUpdateHash22;
                if (lastViewedUpdateHash22 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, lastViewedUpdateHash22);
                }
                String lastViewedUpdateHash23 = entity.lastViewedUpdateHash23;
                if (lastViewedUpdateHash23 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, lastViewedUpdateHash23);
                }
                String lastViewedUpdateHash24 = entity.lastViewedUpdateHash24;
                if (lastViewedUpdateHash24 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, lastViewedUpdateHash24);
                }
                // WHERE `_id` = ?
                Long whereId = entity.id;
                // Position 18 is the only placeholder outside the SET list. With a null id it
                // binds NULL, which matches no row, so nothing is updated.
                if (whereId == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, whereId.longValue());
                }
            }
        };
    }

    /**
     * Appends to each list in the map the stickers whose pack_id equals that list's key. The lists
     * are the same objects that callers later attach to packs, so filling them in place is how
     * stickers reach the packs. A key with no sticker rows keeps its empty list, and a map is
     * never given new keys here.
     */
    private void fillStickers(LongSparseArray<ArrayList<Sticker>> map) {
        // With no keys there is nothing to ask for. Returning here also avoids building an empty
        // `IN ()` list.
        if (map.isEmpty()) {
            return;
        }
        // Above 999 keys the map would need more bound parameters than this code uses in one
        // statement. RelationUtil splits the map and calls back into fillStickersChunk with
        // smaller maps. Each of those calls re-enters this method and takes the single-query path
        // below.
        if (map.size() > 999) {
            // Too many keys for one statement: fetch in chunks
            RelationUtil.recursiveFetchLongSparseArray(map, true, new Function1<LongSparseArray<ArrayList<Sticker>>, Unit>() {
                @Override
                public Unit invoke(LongSparseArray<ArrayList<Sticker>> chunk) {
                    return PackDaoImpl.this.fillStickersChunk(chunk);
                }
            });
            return;
        }
        // Builds the IN list with one placeholder per key. For keys 5, 9 and 12 the SQL ends in
        // `IN (?,?,?)`, and the loop below binds 5, 9 and 12 at positions 1, 2 and 3, in the map's
        // key order.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `_id`,`identifier`,`sticker`,`emojis`,`pack_id`,`animated`,`synced`,`last_update_hash` FROM `stickers` WHERE `pack_id` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The second argument is the number of placeholders, which equals the number of keys.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(builder.toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            sqlQuery.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        // The columns arrive in select-list order: 0 `_id`, 1 `identifier`, 2 `sticker`, 3
        // `emojis`, 4 `pack_id`, 5 `animated`, 6 `synced`, 7 `last_update_hash`. The reads below
        // rely on these fixed positions, so the SELECT text and the indexes must change together.
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false, null);
        try {
            // pack_id is looked up by name. A result of -1 means the cursor lacks that column, and
            // the method then returns without filling any list. The finally block still closes the
            // cursor on that path.
            int packIdIndex = CursorUtil.getColumnIndex(cursor, "pack_id");
            if (packIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                Long packKey = cursor.isNull(packIdIndex) ? null : Long.valueOf(cursor.getLong(packIdIndex));
                if (packKey != null) {
                    // A row whose pack_id has no list in the map is skipped. The boxed key is
                    // unboxed to the map's long key for the lookup.
                    ArrayList<Sticker> stickers = map.get(packKey);
                    if (stickers != null) {
                        Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                        String stickerFile = cursor.isNull(2) ? null : cursor.getString(2);
                        String emojis = cursor.isNull(3) ? null : cursor.getString(3);
                        Long packId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Integer animated = cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5));
                        // The constructor receives primitives unboxed from `_id`, pack_id and
                        // animated, so those columns must be non-null in every sticker row read
                        // here. The other three fields are set after construction and keep NULL as
                        // null.
                        Sticker sticker = new Sticker(id.longValue(), packId.longValue(), stickerFile, emojis, animated.intValue());
                        if (cursor.isNull(1)) {
                            sticker.identifier = null;
                        } else {
                            sticker.identifier = cursor.getString(1);
                        }
                        if (cursor.isNull(6)) {
                            sticker.synced = null;
                        } else {
                            sticker.synced = Integer.valueOf(cursor.getInt(6));
                        }
                        if (cursor.isNull(7)) {
                            sticker.lastUpdateHash = null;
                        } else {
                            sticker.lastUpdateHash = cursor.getString(7);
                        }
                        // Appending rather than replacing keeps the stickers from every matching
                        // row, in cursor order.
                        stickers.add(sticker);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * No type converters are needed for these entities, so the list is empty.
     */
    public static List<Class<?>> getConverterTypes() {
        return Collections.emptyList();
    }

    /**
     * Adapter for RelationUtil's Function1 callback, which must return Kotlin's Unit. It only
     * forwards the chunk to fillStickers, which fills the chunk's lists.
     */
    private Unit fillStickersChunk(LongSparseArray<ArrayList<Sticker>> tmpMap) {
        fillStickers(tmpMap);
        return Unit.INSTANCE;
    }

    /**
     * Returns every pack row with its stickers attached. It uses the two-pass cursor walk with a
     * single sticker query between the two passes.
     */
    @Override
    public List<StickerPack> getPacks() {
        // The query has no placeholders, so the argument count is 0.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs", 0);
        // This is Room's guard against running this blocking query inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, true, null);
        try {
            // Each column index is resolved once by name before the loops. getColumnIndexOrThrow
            // fails at once if the `SELECT *` result lacks any of these columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
            int trayImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image");
            int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
            int publishedGboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_gboard");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int sharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared");
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int animatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int lastUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_hash");
            int lastViewedUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_viewed_update_hash");
            // The first pass collects each distinct non-null `_id` as a key with a new empty list.
            // containsKey stops a repeated key from replacing a list created earlier. For example,
            // rows with `_id` 4 and 7 yield keys 4 and 7, each holding an empty list.
            LongSparseArray<ArrayList<Sticker>> stickersByPack = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                Long packKey = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                if (packKey != null && !stickersByPack.containsKey(packKey)) {
                    stickersByPack.put(packKey, new ArrayList<>());
                }
            }
            // The first pass leaves the cursor past the last row. Moving to -1 puts it before the
            // first row, so the second loop's moveToNext starts again at row 0; without this step
            // the second loop would see no rows and return an empty list.
            cursor.moveToPosition(-1);
            // One sticker query covers all collected keys. In the example above, sticker rows with
            // pack_id 4 land in list 4 and those with pack_id 7 land in list 7.
            fillStickers(stickersByPack);
            // The list is presized to the cursor's row count, because each row becomes exactly one
            // pack.
            List<StickerPack> packs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                String trayImage = cursor.isNull(trayImageIndex) ? null : cursor.getString(trayImageIndex);
                Integer published = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                Integer publishedGboard = cursor.isNull(publishedGboardIndex) ? null : Integer.valueOf(cursor.getInt(publishedGboardIndex));
                Integer downloaded = cursor.isNull(downloadedIndex) ? null : Integer.valueOf(cursor.getInt(downloadedIndex));
                Integer shared = cursor.isNull(sharedIndex) ? null : Integer.valueOf(cursor.getInt(sharedIndex));
                String sku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
                Integer animated = cursor.isNull(animatedIndex) ? null : Integer.valueOf(cursor.getInt(animatedIndex));
                Long groupId = cursor.isNull(groupIdIndex) ? null : Long.valueOf(cursor.getLong(groupIdIndex));
                Long packKey = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                // This is the same list object that fillStickers filled, so pack 4 from the
                // example receives its stickers without any copying. A row with a null `_id` would
                // get a fresh empty list instead.
                ArrayList<Sticker> stickers = packKey != null ? stickersByPack.get(packKey.longValue()) : new ArrayList<>();
                // The values from `_id`, published, published_gboard, downloaded, shared and
                // animated are unboxed into primitives, so these columns must be non-null in every
                // row. group_id stays a Long and may be null.
                StickerPack stickerPack = new StickerPack(id.longValue(), identifier, name, creator, trayImage, published.intValue(), publishedGboard.intValue(), downloaded.intValue(), shared.intValue(), sku, animated.intValue(), groupId);
                // The two hash fields are set after construction, and NULL becomes null. Only
                // these two of the five hash columns are read back.
                if (cursor.isNull(lastUpdateHashIndex)) {
                    stickerPack.lastUpdateHash = null;
                } else {
                    stickerPack.lastUpdateHash = cursor.getString(lastUpdateHashIndex);
                }
                if (cursor.isNull(lastViewedUpdateHashIndex)) {
                    stickerPack.lastViewedUpdateHash = null;
                } else {
                    stickerPack.lastViewedUpdateHash = cursor.getString(lastViewedUpdateHashIndex);
                }
                stickerPack.stickers = stickers;
                packs.add(stickerPack);
            }
            return packs;
        } finally {
            // Runs on every exit, including exceptions. It closes the cursor and returns the
            // pooled query object.
            cursor.close();
            sqlQuery.release();
        }
    }

    /**
     * Returns a factory for paged lists of packs whose group_id is NULL or -1. Each page carries
     * its stickers.
     */
    @Override
    public DataSource.Factory<Integer, StickerPack> getPagedPacks() {
        // The query is acquired once, when the factory is requested, and every data source the
        // factory creates shares it. It has nothing to bind.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE group_id is null or group_id = -1", 0);
        return new DataSource.Factory<Integer, StickerPack>() {
            @Override
            public LimitOffsetDataSource<StickerPack> create() {
                // For each page, LimitOffsetDataSource runs the query with LIMIT and OFFSET and
                // passes that page's cursor to convertRows. Naming "stickers" and "packs" makes a
                // source invalidate when either table changes, so edits to stickers also refresh
                // the pages.
                return new LimitOffsetDataSource<StickerPack>(PackDaoImpl.this.__db, sqlQuery, false, true, "stickers", "packs") {
                    @Override
                    protected List<StickerPack> convertRows(Cursor cursor) {
                        // Converts one page using the same two-pass pattern as getPacks. The map
                        // holds only the current page's ids, so every page runs its own sticker
                        // query.
                        Long stickersKey;
                        Long id;
                        String identifier;
                        String name;
                        String creator;
                        String trayImage;
                        Integer published;
                        Integer publishedGboard;
                        Integer downloaded;
                        Integer shared;
                        String sku;
                        Integer animated;
                        Long groupId;
                        Long packKey;
                        ArrayList<Sticker> stickers;
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        int trayImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image");
                        int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                        int publishedGboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_gboard");
                        int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                        int sharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared");
                        int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                        int animatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                        int lastUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_hash");
                        int lastViewedUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_viewed_update_hash");
                        // This is a raw LongSparseArray, so each list is cast back to ArrayList
                        // when it is taken out below.
                        LongSparseArray stickersByPack = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                packKey = null;
                            } else {
                                packKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (packKey != null && !stickersByPack.containsKey(packKey)) {
                                stickersByPack.put(packKey, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the building loop below sees the
                        // whole page again.
                        cursor.moveToPosition(-1);
                        PackDaoImpl.this.fillStickers(stickersByPack);
                        List<StickerPack> packs = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                id = null;
                            } else {
                                id = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (cursor.isNull(identifierIndex)) {
                                identifier = null;
                            } else {
                                identifier = cursor.getString(identifierIndex);
                            }
                            if (cursor.isNull(nameIndex)) {
                                name = null;
                            } else {
                                name = cursor.getString(nameIndex);
                            }
                            if (cursor.isNull(creatorIndex)) {
                                creator = null;
                            } else {
                                creator = cursor.getString(creatorIndex);
                            }
                            if (cursor.isNull(trayImageIndex)) {
                                trayImage = null;
                            } else {
                                trayImage = cursor.getString(trayImageIndex);
                            }
                            if (cursor.isNull(publishedIndex)) {
                                published = null;
                            } else {
                                published = Integer.valueOf(cursor.getInt(publishedIndex));
                            }
                            if (cursor.isNull(publishedGboardIndex)) {
                                publishedGboard = null;
                            } else {
                                publishedGboard = Integer.valueOf(cursor.getInt(publishedGboardIndex));
                            }
                            if (cursor.isNull(downloadedIndex)) {
                                downloaded = null;
                            } else {
                                downloaded = Integer.valueOf(cursor.getInt(downloadedIndex));
                            }
                            if (cursor.isNull(sharedIndex)) {
                                shared = null;
                            } else {
                                shared = Integer.valueOf(cursor.getInt(sharedIndex));
                            }
                            if (cursor.isNull(skuIndex)) {
                                sku = null;
                            } else {
                                sku = cursor.getString(skuIndex);
                            }
                            if (cursor.isNull(animatedIndex)) {
                                animated = null;
                            } else {
                                animated = Integer.valueOf(cursor.getInt(animatedIndex));
                            }
                            if (cursor.isNull(groupIdIndex)) {
                                groupId = null;
                            } else {
                                groupId = Long.valueOf(cursor.getLong(groupIdIndex));
                            }
                            // `_id` is read a second time as the map lookup key. The value is the
                            // same as id, and only a null turns into a fresh empty list.
                            if (cursor.isNull(idIndex)) {
                                stickersKey = null;
                            } else {
                                stickersKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (stickersKey != null) {
                                stickers = (ArrayList) stickersByPack.get(stickersKey.longValue());
                            } else {
                                stickers = new ArrayList();
                            }
                            // As in getPacks, id and the five Integer columns are unboxed here, so
                            // they must be non-null in every row of the page.
                            StickerPack stickerPack = new StickerPack(id.longValue(), identifier, name, creator, trayImage, published.intValue(), publishedGboard.intValue(), downloaded.intValue(), shared.intValue(), sku, animated.intValue(), groupId);
                            if (cursor.isNull(lastUpdateHashIndex)) {
                                stickerPack.lastUpdateHash = null;
                            } else {
                                stickerPack.lastUpdateHash = cursor.getString(lastUpdateHashIndex);
                            }
                            if (cursor.isNull(lastViewedUpdateHashIndex)) {
                                stickerPack.lastViewedUpdateHash = null;
                            } else {
                                stickerPack.lastViewedUpdateHash = cursor.getString(lastViewedUpdateHashIndex);
                            }
                            // The pack holds the list that fillStickers filled for its `_id`.
                            stickerPack.stickers = stickers;
                            packs.add(stickerPack);
                        }
                        return packs;
                    }
                };
            }
        };
    }

    /**
     * Returns the packs whose `animated` column equals category, with their stickers attached. A
     * null category binds NULL, and because `animated = NULL` is never true in SQL, the result is
     * then an empty list.
     */
    @Override
    public List<StickerPack> getPacksByCategory(Integer category) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE animated = ?", 1);
        if (category == null) {
            sqlQuery.bindNull(1);
        } else {
            // The Integer is widened to long for bindLong.
            sqlQuery.bindLong(1, category.intValue());
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, true, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
            int trayImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image");
            int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
            int publishedGboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_gboard");
            int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
            int sharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared");
            int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int animatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int lastUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_hash");
            int lastViewedUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_viewed_update_hash");
            // Same first pass as in getPacks: it collects distinct ids into empty lists before the
            // sticker query.
            LongSparseArray<ArrayList<Sticker>> stickersByPack = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                Long packKey = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                if (packKey != null && !stickersByPack.containsKey(packKey)) {
                    stickersByPack.put(packKey, new ArrayList<>());
                }
            }
            // Rewinds so the building loop below starts at the first matching row.
            cursor.moveToPosition(-1);
            fillStickers(stickersByPack);
            List<StickerPack> packs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String identifier = cursor.isNull(identifierIndex) ? null : cursor.getString(identifierIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String creator = cursor.isNull(creatorIndex) ? null : cursor.getString(creatorIndex);
                String trayImage = cursor.isNull(trayImageIndex) ? null : cursor.getString(trayImageIndex);
                Integer published = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                Integer publishedGboard = cursor.isNull(publishedGboardIndex) ? null : Integer.valueOf(cursor.getInt(publishedGboardIndex));
                Integer downloaded = cursor.isNull(downloadedIndex) ? null : Integer.valueOf(cursor.getInt(downloadedIndex));
                Integer shared = cursor.isNull(sharedIndex) ? null : Integer.valueOf(cursor.getInt(sharedIndex));
                String sku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
                Integer animated = cursor.isNull(animatedIndex) ? null : Integer.valueOf(cursor.getInt(animatedIndex));
                Long groupId = cursor.isNull(groupIdIndex) ? null : Long.valueOf(cursor.getLong(groupIdIndex));
                Long packKey = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                // The shared list from the map, already filled by fillStickers.
                ArrayList<Sticker> stickers = packKey != null ? stickersByPack.get(packKey.longValue()) : new ArrayList<>();
                // The same non-null requirement as in getPacks applies to `_id` and the five
                // integer columns.
                StickerPack stickerPack = new StickerPack(id.longValue(), identifier, name, creator, trayImage, published.intValue(), publishedGboard.intValue(), downloaded.intValue(), shared.intValue(), sku, animated.intValue(), groupId);
                if (cursor.isNull(lastUpdateHashIndex)) {
                    stickerPack.lastUpdateHash = null;
                } else {
                    stickerPack.lastUpdateHash = cursor.getString(lastUpdateHashIndex);
                }
                if (cursor.isNull(lastViewedUpdateHashIndex)) {
                    stickerPack.lastViewedUpdateHash = null;
                } else {
                    stickerPack.lastViewedUpdateHash = cursor.getString(lastViewedUpdateHashIndex);
                }
                stickerPack.stickers = stickers;
                packs.add(stickerPack);
            }
            return packs;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    /**
     * Deletes the row whose `_id` matches the pack's id, inside a transaction. The pack's other
     * fields are ignored.
     */
    @Override
    public void deletePack(Pack pack) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfPack.handle(pack);
            // This line is reached only when handle returns without throwing. endTransaction in
            // the finally block then commits, or rolls back if an exception skipped this flag.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites all 17 columns of the row with the pack's `_id`, inside a transaction. handle's
     * count of changed rows is discarded, so matching no row is not reported.
     */
    @Override
    public void updatePack(Pack pack) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPack.handle(pack);
            // Same commit rule as deletePack: an exception from handle leaves the flag unset, and
            // endTransaction rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Paged like getPagedPacks, but filtered only by `animated`; group_id is not restricted. A
     * null category yields no rows.
     */
    @Override
    public DataSource.Factory<Integer, StickerPack> getPagedPacksByCategory(Integer category) {
        // Bound once here, and every data source created by the factory reuses this binding.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE animated = ?", 1);
        if (category == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindLong(1, category.intValue());
        }
        return new DataSource.Factory<Integer, StickerPack>() {
            @Override
            public LimitOffsetDataSource<StickerPack> create() {
                // Uses the same data-source settings as getPagedPacks, so changes to stickers or
                // packs invalidate the pages.
                return new LimitOffsetDataSource<StickerPack>(PackDaoImpl.this.__db, sqlQuery, false, true, "stickers", "packs") {
                    @Override
                    protected List<StickerPack> convertRows(Cursor cursor) {
                        Long stickersKey;
                        Long id;
                        String identifier;
                        String name;
                        String creator;
                        String trayImage;
                        Integer published;
                        Integer publishedGboard;
                        Integer downloaded;
                        Integer shared;
                        String sku;
                        Integer animated;
                        Long groupId;
                        Long packKey;
                        ArrayList<Sticker> stickers;
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        int trayImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image");
                        int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                        int publishedGboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_gboard");
                        int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                        int sharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared");
                        int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                        int animatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                        int lastUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_hash");
                        int lastViewedUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_viewed_update_hash");
                        // Per-page map from pack id to sticker list, filled by a single
                        // fillStickers call for the page.
                        LongSparseArray stickersByPack = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                packKey = null;
                            } else {
                                packKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (packKey != null && !stickersByPack.containsKey(packKey)) {
                                stickersByPack.put(packKey, new ArrayList());
                            }
                        }
                        // Rewinds the page cursor between the collecting pass and the building
                        // pass.
                        cursor.moveToPosition(-1);
                        PackDaoImpl.this.fillStickers(stickersByPack);
                        List<StickerPack> packs = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                id = null;
                            } else {
                                id = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (cursor.isNull(identifierIndex)) {
                                identifier = null;
                            } else {
                                identifier = cursor.getString(identifierIndex);
                            }
                            if (cursor.isNull(nameIndex)) {
                                name = null;
                            } else {
                                name = cursor.getString(nameIndex);
                            }
                            if (cursor.isNull(creatorIndex)) {
                                creator = null;
                            } else {
                                creator = cursor.getString(creatorIndex);
                            }
                            if (cursor.isNull(trayImageIndex)) {
                                trayImage = null;
                            } else {
                                trayImage = cursor.getString(trayImageIndex);
                            }
                            if (cursor.isNull(publishedIndex)) {
                                published = null;
                            } else {
                                published = Integer.valueOf(cursor.getInt(publishedIndex));
                            }
                            if (cursor.isNull(publishedGboardIndex)) {
                                publishedGboard = null;
                            } else {
                                publishedGboard = Integer.valueOf(cursor.getInt(publishedGboardIndex));
                            }
                            if (cursor.isNull(downloadedIndex)) {
                                downloaded = null;
                            } else {
                                downloaded = Integer.valueOf(cursor.getInt(downloadedIndex));
                            }
                            if (cursor.isNull(sharedIndex)) {
                                shared = null;
                            } else {
                                shared = Integer.valueOf(cursor.getInt(sharedIndex));
                            }
                            if (cursor.isNull(skuIndex)) {
                                sku = null;
                            } else {
                                sku = cursor.getString(skuIndex);
                            }
                            if (cursor.isNull(animatedIndex)) {
                                animated = null;
                            } else {
                                animated = Integer.valueOf(cursor.getInt(animatedIndex));
                            }
                            if (cursor.isNull(groupIdIndex)) {
                                groupId = null;
                            } else {
                                groupId = Long.valueOf(cursor.getLong(groupIdIndex));
                            }
                            if (cursor.isNull(idIndex)) {
                                stickersKey = null;
                            } else {
                                stickersKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            // A non-null key always has a list here, because the first pass added
                            // every non-null `_id` of the page.
                            if (stickersKey != null) {
                                stickers = (ArrayList) stickersByPack.get(stickersKey.longValue());
                            } else {
                                stickers = new ArrayList();
                            }
                            // id and the five Integer values are unboxed, so those columns must be
                            // non-null in each row.
                            StickerPack stickerPack = new StickerPack(id.longValue(), identifier, name, creator, trayImage, published.intValue(), publishedGboard.intValue(), downloaded.intValue(), shared.intValue(), sku, animated.intValue(), groupId);
                            if (cursor.isNull(lastUpdateHashIndex)) {
                                stickerPack.lastUpdateHash = null;
                            } else {
                                stickerPack.lastUpdateHash = cursor.getString(lastUpdateHashIndex);
                            }
                            if (cursor.isNull(lastViewedUpdateHashIndex)) {
                                stickerPack.lastViewedUpdateHash = null;
                            } else {
                                stickerPack.lastViewedUpdateHash = cursor.getString(lastViewedUpdateHashIndex);
                            }
                            stickerPack.stickers = stickers;
                            packs.add(stickerPack);
                        }
                        return packs;
                    }
                };
            }
        };
    }

    /**
     * Inserts the pack inside a transaction and returns the row id SQLite assigned to the new row.
     * An exception from OR ABORT propagates after the rollback.
     */
    @Override
    public long insertPack(Pack pack) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The id is captured before the transaction is marked successful. The return inside
            // try still lets the finally block end the transaction, which then commits.
            long insertedId = this.__insertionAdapterOfPack.insertAndReturnId(pack);
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Counts the rows whose identifier equals the argument. A null identifier binds NULL, which
     * equals nothing, so the count is 0.
     */
    @Override
    public int countPacksByIdentifier(String identifier) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM packs WHERE identifier = ?", 1);
        if (identifier == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, identifier);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false, null);
        try {
            // count(*) yields exactly one row. The fallback of 0 covers a cursor that has no first
            // row.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    /**
     * Pages the packs that match both the group and the category: group is bound to group_id and
     * category to `animated`. A null in either argument makes the equality false for every row, so
     * no rows come back.
     */
    @Override
    public DataSource.Factory<Integer, StickerPack> getPagedPacksByCategoryAndStatus(Integer group, Integer category) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE group_id = ? AND animated = ?", 2);
        if (group == null) {
            sqlQuery.bindNull(1);
        } else {
            // The Integer group is widened to long for the binding, like category below.
            sqlQuery.bindLong(1, group.intValue());
        }
        if (category == null) {
            sqlQuery.bindNull(2);
        } else {
            sqlQuery.bindLong(2, category.intValue());
        }
        return new DataSource.Factory<Integer, StickerPack>() {
            @Override
            public LimitOffsetDataSource<StickerPack> create() {
                // Both tables are watched here too, so these pages refresh when stickers or packs
                // change.
                return new LimitOffsetDataSource<StickerPack>(PackDaoImpl.this.__db, sqlQuery, false, true, "stickers", "packs") {
                    @Override
                    protected List<StickerPack> convertRows(Cursor cursor) {
                        Long stickersKey;
                        Long id;
                        String identifier;
                        String name;
                        String creator;
                        String trayImage;
                        Integer published;
                        Integer publishedGboard;
                        Integer downloaded;
                        Integer shared;
                        String sku;
                        Integer animated;
                        Long groupId;
                        Long packKey;
                        ArrayList<Sticker> stickers;
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int creatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator");
                        int trayImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tray_image");
                        int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                        int publishedGboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_gboard");
                        int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                        int sharedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared");
                        int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                        int animatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "animated");
                        int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                        int lastUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_update_hash");
                        int lastViewedUpdateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_viewed_update_hash");
                        // Holds only this page's pack ids. It starts empty on every convertRows
                        // call.
                        LongSparseArray stickersByPack = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                packKey = null;
                            } else {
                                packKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (packKey != null && !stickersByPack.containsKey(packKey)) {
                                stickersByPack.put(packKey, new ArrayList());
                            }
                        }
                        // Puts the cursor back before the first row of the page for the second
                        // pass.
                        cursor.moveToPosition(-1);
                        PackDaoImpl.this.fillStickers(stickersByPack);
                        List<StickerPack> packs = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(idIndex)) {
                                id = null;
                            } else {
                                id = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (cursor.isNull(identifierIndex)) {
                                identifier = null;
                            } else {
                                identifier = cursor.getString(identifierIndex);
                            }
                            if (cursor.isNull(nameIndex)) {
                                name = null;
                            } else {
                                name = cursor.getString(nameIndex);
                            }
                            if (cursor.isNull(creatorIndex)) {
                                creator = null;
                            } else {
                                creator = cursor.getString(creatorIndex);
                            }
                            if (cursor.isNull(trayImageIndex)) {
                                trayImage = null;
                            } else {
                                trayImage = cursor.getString(trayImageIndex);
                            }
                            if (cursor.isNull(publishedIndex)) {
                                published = null;
                            } else {
                                published = Integer.valueOf(cursor.getInt(publishedIndex));
                            }
                            if (cursor.isNull(publishedGboardIndex)) {
                                publishedGboard = null;
                            } else {
                                publishedGboard = Integer.valueOf(cursor.getInt(publishedGboardIndex));
                            }
                            if (cursor.isNull(downloadedIndex)) {
                                downloaded = null;
                            } else {
                                downloaded = Integer.valueOf(cursor.getInt(downloadedIndex));
                            }
                            if (cursor.isNull(sharedIndex)) {
                                shared = null;
                            } else {
                                shared = Integer.valueOf(cursor.getInt(sharedIndex));
                            }
                            if (cursor.isNull(skuIndex)) {
                                sku = null;
                            } else {
                                sku = cursor.getString(skuIndex);
                            }
                            if (cursor.isNull(animatedIndex)) {
                                animated = null;
                            } else {
                                animated = Integer.valueOf(cursor.getInt(animatedIndex));
                            }
                            if (cursor.isNull(groupIdIndex)) {
                                groupId = null;
                            } else {
                                groupId = Long.valueOf(cursor.getLong(groupIdIndex));
                            }
                            if (cursor.isNull(idIndex)) {
                                stickersKey = null;
                            } else {
                                stickersKey = Long.valueOf(cursor.getLong(idIndex));
                            }
                            if (stickersKey != null) {
                                // The list from the map is the one fillStickers appended to, so
                                // the pack receives its stickers by reference.
                                stickers = (ArrayList) stickersByPack.get(stickersKey.longValue());
                            } else {
                                stickers = new ArrayList();
                            }
                            // The same non-null requirement applies to `_id`, published,
                            // published_gboard, downloaded, shared and animated in each row.
                            StickerPack stickerPack = new StickerPack(id.longValue(), identifier, name, creator, trayImage, published.intValue(), publishedGboard.intValue(), downloaded.intValue(), shared.intValue(), sku, animated.intValue(), groupId);
                            if (cursor.isNull(lastUpdateHashIndex)) {
                                stickerPack.lastUpdateHash = null;
                            } else {
                                stickerPack.lastUpdateHash = cursor.getString(lastUpdateHashIndex);
                            }
                            if (cursor.isNull(lastViewedUpdateHashIndex)) {
                                stickerPack.lastViewedUpdateHash = null;
                            } else {
                                stickerPack.lastViewedUpdateHash = cursor.getString(lastViewedUpdateHashIndex);
                            }
                            stickerPack.stickers = stickers;
                            packs.add(stickerPack);
                        }
                        return packs;
                    }
                };
            }
        };
    }

    /**
     * The pack with this `_id` and its stickers, or null when no row matches.
     */
    @Override
    public StickerPack getStickerPackById(long id) {
        // Unlike the other reads, this one maps the rows through readPacks, which resolves columns
        // by name on every row and calls fillStickers once after all rows are read.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE _id = ?", 1);
        sqlQuery.bindLong(1, id);
        // Room rejects this blocking call on the main thread unless the database was built to
        // allow main-thread queries.
        this.__db.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.__db, sqlQuery, false, null);
        try {
            List<StickerPack> packs = readPacks(cursor);
            // The result is the first mapped pack, or null when the query returned no row.
            return packs.isEmpty() ? null : packs.get(0);
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    /**
     * Paged source over the packs of the group with this local `_id`.
     */
    @Override
    public DataSource.Factory<Integer, StickerPack> getPagedGroupPacks(long groupId) {
        // Binds the long groupId directly, so there is no null case here. Each page is converted
        // through readPacks, which runs one sticker query after building the page's packs.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM packs WHERE group_id = ?", 1);
        sqlQuery.bindLong(1, groupId);
        return new DataSource.Factory<Integer, StickerPack>() {
            @Override
            public LimitOffsetDataSource<StickerPack> create() {
                // Watches both tables, like the other paged sources.
                return new LimitOffsetDataSource<StickerPack>(PackDaoImpl.this.__db, sqlQuery, false, true, "stickers", "packs") {
                    @Override
                    protected List<StickerPack> convertRows(Cursor cursor) {
                        // readPacks reads from the cursor's current position. A fresh page cursor
                        // starts before its first row, so every row of the page is mapped.
                        return readPacks(cursor);
                    }
                };
            }
        };
    }

    /**
     * Maps the rows of a `SELECT *` on packs, by column name, with each pack's stickers attached.
     */
    private List<StickerPack> readPacks(Cursor cursor) {
        // A single pass is enough here: each pack's list is registered in the map as the pack is
        // built. fillStickers then fills the lists that the packs already hold.
        LongSparseArray<ArrayList<Sticker>> stickersByPack = new LongSparseArray<>();
        List<StickerPack> packs = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The pack is built with the no-argument constructor and filled field by field, so no
            // value goes through the constructor's primitive parameters.
            StickerPack pack = new StickerPack();
            // Column indexes are looked up by name on every row rather than once before the loop.
            pack.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            pack.identifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
            pack.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            pack.creator = cursor.getString(cursor.getColumnIndexOrThrow("creator"));
            pack.trayImage = cursor.getString(cursor.getColumnIndexOrThrow("tray_image"));
            pack.published = cursor.getInt(cursor.getColumnIndexOrThrow("published"));
            pack.publishedGboard = cursor.getInt(cursor.getColumnIndexOrThrow("published_gboard"));
            pack.downloaded = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded"));
            pack.shared = cursor.getInt(cursor.getColumnIndexOrThrow("shared"));
            pack.sku = cursor.getString(cursor.getColumnIndexOrThrow("sku"));
            pack.animated = cursor.getInt(cursor.getColumnIndexOrThrow("animated"));
            int groupIdIndex = cursor.getColumnIndexOrThrow("group_id");
            // An explicit isNull check keeps a NULL group_id as null rather than reading it as a
            // number.
            pack.groupId = cursor.isNull(groupIdIndex) ? null : cursor.getLong(groupIdIndex);
            pack.lastUpdateHash = cursor.getString(cursor.getColumnIndexOrThrow("last_update_hash"));
            pack.lastViewedUpdateHash = cursor.getString(cursor.getColumnIndexOrThrow("last_viewed_update_hash"));
            pack.stickers = new ArrayList<>();
            // The map holds the very list stored on the pack. A second row with the same `_id`
            // would replace this map entry, leaving the earlier pack's list empty.
            stickersByPack.put(pack.id, (ArrayList<Sticker>) pack.stickers);
            packs.add(pack);
        }
        // Called after the loop because every key is needed for the one IN query. With no rows the
        // map is empty and fillStickers returns at once.
        fillStickers(stickersByPack);
        return packs;
    }
}
