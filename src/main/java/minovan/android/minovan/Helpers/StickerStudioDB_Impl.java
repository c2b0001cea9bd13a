/*
 * Implements the abstract database class with Room's open helper, an invalidation tracker and
 * lazily made DAOs. The open helper creates the six tables in a fresh file, drops them when Room
 * rebuilds the schema and accepts any existing schema as valid. On open, it stores the connection
 * and starts the tracker. TABLES is the single list of table names shared by the drop, clear and
 * tracker code, and each DAO is made once per database instance.
 */
package minovan.android.minovan.Helpers;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.db.dao.GroupDao;
import app.db.dao.GroupDaoImpl;
import app.db.dao.PackDaoImpl;
import app.db.dao.StickerDao;
import app.db.dao.StickerDaoImpl;
import app.db.dao.StickerPackDao;

/**
 * The database that Room.databaseBuilder builds for StickerStudioDB: the version 18 schema of the
 * six tables, the invalidation tracker and the three DAOs.
 */
public final class StickerStudioDB_Impl extends StickerStudioDB {
    private static final String[] TABLES = {"packs", "stickers", "groups", "group_members", "purchases", "accounts"};

    /**
     * volatile makes a DAO assigned inside the lock visible to threads that read it without taking
     * the lock.
     */
    private volatile StickerPackDao packDao;
    private volatile GroupDao groupDao;
    private volatile StickerDao stickerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 18 is compared with the file's stored version. A lower stored version makes Room
        // run its migrations or, if allowed, drop and recreate the tables.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps creation from failing on a table that already exists. The
                // DEFAULT values fill columns of rows inserted without them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `packs` (`_id` INTEGER PRIMARY KEY, `identifier` TEXT, `name` TEXT, `tray_image` TEXT, `published` INTEGER, `downloaded` INTEGER DEFAULT 0, `shared` INTEGER DEFAULT 0, `sku` TEXT, `published_gboard` INTEGER DEFAULT 0, `creator` TEXT DEFAULT 'you', `animated` INTEGER DEFAULT 0, `group_id` INTEGER, `last_update_hash` TEXT, `last_viewed_update_hash` TEXT, `last_viewed_update_hash22` TEXT, `last_viewed_update_hash23` TEXT, `last_viewed_update_hash24` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`_id` INTEGER PRIMARY KEY, `sticker` TEXT, `emojis` TEXT, `pack_id` INTEGER, `animated` INTEGER DEFAULT 0, `identifier` TEXT, `synced` INTEGER DEFAULT 0, `last_update_hash` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`_id` INTEGER PRIMARY KEY, `group_id` INTEGER, `image` TEXT, `image_hash` TEXT, `name` TEXT, `description` TEXT, `invite_token` TEXT, `view_only` INTEGER, `last_update_hash` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `group_members` (`_id` INTEGER PRIMARY KEY, `user_id` INTEGER, `profile_picture` TEXT, `name` TEXT, `role` TEXT, `group_id` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`_id` INTEGER PRIMARY KEY, `sku` TEXT, `token` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`_id` INTEGER PRIMARY KEY, `user_id` INTEGER, `email_address` TEXT, `full_name` TEXT, `profile_picture` TEXT, `access_token` TEXT, `refresh_token` TEXT, `validity` INTEGER)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every table in TABLES; createAllTables then rebuilds them empty.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // No rows are seeded into a new database.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // The migrations add columns in place; the schema they leave is taken as it is
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the tracker starts, because the tracker works on
                // this open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "minovan-18");
        // Uses the factory from the configuration. A null name gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables or views are tracked, only the six named tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Uses one transaction, so either every table is emptied or, on an exception, none is.
            beginTransaction();
            for (String table : TABLES) {
                // DELETE removes rows but keeps the tables and their schema.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // Because this runs in finally, ending without setTransactionSuccessful rolls the
            // deletes back.
            endTransaction();
        }
    }

    @Override
    public StickerPackDao getPackDao() {
        // The first check skips the lock once the DAO exists. The second check, inside the lock,
        // stops two threads from each making one. The other two getters follow the same pattern.
        if (packDao == null) {
            synchronized (this) {
                if (packDao == null) {
                    packDao = new PackDaoImpl(this);
                }
            }
        }
        return packDao;
    }

    @Override
    public GroupDao getGroupDao() {
        if (groupDao == null) {
            synchronized (this) {
                if (groupDao == null) {
                    groupDao = new GroupDaoImpl(this);
                }
            }
        }
        return groupDao;
    }

    @Override
    public StickerDao getStickerDao() {
        if (stickerDao == null) {
            synchronized (this) {
                if (stickerDao == null) {
                    stickerDao = new StickerDaoImpl(this);
                }
            }
        }
        return stickerDao;
    }
}
