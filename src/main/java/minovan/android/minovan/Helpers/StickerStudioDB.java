/*
 * Builds one shared Room database for sticker packs, stickers and groups, and upgrades older
 * schemas on disk to the current one. getInstance creates the database on its first call with a
 * chain of migrations from version 2 to version 18, then returns the same object on every later
 * call. Migrations up to version 8 run fixed ALTER and CREATE statements. Migrations from version
 * 8 onward all call addMissingColumns, which uses hasColumn to check the live schema before each
 * ALTER TABLE. Because of that check, the repeated calls during one multi-step upgrade skip
 * columns that earlier steps already added.
 */
package minovan.android.minovan.Helpers;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.dao.GroupDao;
import app.db.dao.StickerDao;
import app.db.dao.StickerPackDao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class StickerStudioDB extends RoomDatabase {
    /**
     * These static lists hold, per table, the column names this process has added. They are never
     * cleared, so they last as long as the process and are shared by every migration step.
     */
    private static final List<String> packColumns = new ArrayList<>();
    private static final List<String> stickerColumns = new ArrayList<>();
    private static final List<String> groupColumns = new ArrayList<>();
    /**
     * Holds the single database object returned to all callers. It is set only once, by
     * getInstance.
     */
    private static StickerStudioDB instance;

    /**
     * Runs a query that returns no rows only to read the table's column names from the cursor.
     * getColumnIndex gives -1 for a column that is absent. Any exception, such as querying a table
     * that does not exist, yields false.
     */
    private static boolean hasColumn(SupportSQLiteDatabase database, String table, String column) {
        try {
            Cursor cursor = database.query("SELECT * FROM " + table + " LIMIT 0", null);
            try {
                return (cursor.getColumnIndex(column) != -1);
            } finally {
                // Closing the cursor in finally releases it even when getColumnIndex throws.
                cursor.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    // Adds columns that are missing from the schema; the lists remember columns already added in this process.
    private static void addMissingColumns(SupportSQLiteDatabase database) {
        // Each block needs both the live schema and the process list to show the column as absent
        // before ALTER TABLE runs. Example: an upgrade from 9 to 12 calls this method three times.
        // The first call adds last_update_hash, and the next two find it through hasColumn and
        // skip it.
        if (!hasColumn(database, "packs", "last_update_hash")) {
            if (!packColumns.contains("last_update_hash")) {
                Log.d("StickerStudioDB", "Add column last_update_hash");
                database.execSQL("ALTER TABLE packs ADD COLUMN last_update_hash TEXT");
                packColumns.add("last_update_hash");
            }
        }

        if (!hasColumn(database, "packs", "last_viewed_update_hash")) {
            if (!packColumns.contains("last_viewed_update_hash")) {
                Log.d("StickerStudioDB", "Add column last_viewed_update_hash");
                database.execSQL("ALTER TABLE packs ADD COLUMN last_viewed_update_hash TEXT");
                packColumns.add("last_viewed_update_hash");
            }
        }

        if (!hasColumn(database, "packs", "last_viewed_update_hash22")) {
            if (!packColumns.contains("last_viewed_update_hash22")) {
                Log.d("StickerStudioDB", "Add column last_viewed_update_hash22");
                database.execSQL("ALTER TABLE packs ADD COLUMN last_viewed_update_hash22 TEXT");
                packColumns.add("last_viewed_update_hash22");
            }
        }

        if (!hasColumn(database, "packs", "last_viewed_update_hash23")) {
            if (!packColumns.contains("last_viewed_update_hash23")) {
                Log.d("StickerStudioDB", "Add column last_viewed_update_hash23");
                database.execSQL("ALTER TABLE packs ADD COLUMN last_viewed_update_hash23 TEXT");
                packColumns.add("last_viewed_update_hash23");
            }
        }

        if (!hasColumn(database, "packs", "last_viewed_update_hash24")) {
            if (!packColumns.contains("last_viewed_update_hash24")) {
                Log.d("StickerStudioDB", "Add column last_viewed_update_hash24");
                database.execSQL("ALTER TABLE packs ADD COLUMN last_viewed_update_hash24 TEXT");
                packColumns.add("last_viewed_update_hash24");
            }
        }

        if (!hasColumn(database, "stickers", "identifier")) {
            if (!stickerColumns.contains("identifier")) {
                Log.d("StickerStudioDB", "Add column identifier");
                database.execSQL("ALTER TABLE stickers ADD COLUMN identifier TEXT");
                stickerColumns.add("identifier");
            }
        }

        if (!hasColumn(database, "stickers", "synced")) {
            if (!stickerColumns.contains("synced")) {
                Log.d("StickerStudioDB", "Add column synced");
                // The synced column gets DEFAULT 0, so existing rows read 0. The other columns
                // added here are TEXT with no default, so existing rows hold NULL in them.
                database.execSQL("ALTER TABLE stickers ADD COLUMN synced INTEGER DEFAULT 0");
                stickerColumns.add("synced");
            }
        }

        if (!hasColumn(database, "stickers", "last_update_hash")) {
            if (!stickerColumns.contains("last_update_hash")) {
                Log.d("StickerStudioDB", "Add column last_update_hash");
                database.execSQL("ALTER TABLE stickers ADD COLUMN last_update_hash TEXT");
                stickerColumns.add("last_update_hash");
            }
        }

        // The groups table comes from the 7-to-8 step. That step runs before any step that calls
        // this method.
        if (!hasColumn(database, "groups", "last_update_hash")) {
            if (!groupColumns.contains("last_update_hash")) {
                Log.d("StickerStudioDB", "Add column last_update_hash");
                database.execSQL("ALTER TABLE groups ADD COLUMN last_update_hash TEXT");
                groupColumns.add("last_update_hash");
            }
        }
    }

    /**
     * Returns the cached database, building it on the first call. It passes the application
     * context, so the instance does not keep a reference to the caller's shorter-lived context.
     */
    public static StickerStudioDB getInstance(final Context context) {
        if (instance == null) {
            // Room runs each Migration(from, to) for that one version step and chains the steps in
            // order. For example, an upgrade from 4 to 7 runs 4→5, then 5→6, then 6→7.
            Migration migration2to3 = new Migration(2, 3) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE packs ADD COLUMN downloaded INTEGER DEFAULT 0");
                    database.execSQL("ALTER TABLE packs ADD COLUMN shared INTEGER DEFAULT 0");
                }
            };

            Migration migration3to4 = new Migration(3, 4) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE packs ADD COLUMN sku TEXT");
                    database.execSQL("ALTER TABLE packs ADD COLUMN published_gboard INTEGER DEFAULT 0");
                    // Packs that already exist get the creator value 'you' through the column
                    // default.
                    database.execSQL("ALTER TABLE packs ADD COLUMN creator TEXT DEFAULT 'you'");
                    // Dropping the table first keeps a leftover purchases table from making the
                    // following CREATE TABLE fail.
                    database.execSQL("DROP TABLE IF EXISTS purchases");
                    database.execSQL("CREATE TABLE purchases (_id INTEGER PRIMARY KEY, sku TEXT, token TEXT)");
                }
            };

            Migration migration4to5 = new Migration(4, 5) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // This step creates a new table and does not change any existing one.
                    database.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY, user_id INTEGER, email_address TEXT, full_name TEXT, profile_picture TEXT, access_token TEXT, refresh_token TEXT, validity INTEGER)");
                }
            };

            Migration migration5to6 = new Migration(5, 6) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE stickers ADD COLUMN animated INTEGER DEFAULT 0");
                }
            };

            Migration migration6to7 = new Migration(6, 7) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE packs ADD COLUMN animated INTEGER DEFAULT 0");
                }
            };

            Migration migration7to8 = new Migration(7, 8) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // The new group_id column has no default, so existing packs get NULL in it.
                    // The groups and group_members tables created next are linked to packs by this
                    // id.
                    database.execSQL("ALTER TABLE packs ADD COLUMN group_id INTEGER");
                    database.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, group_id INTEGER, image TEXT, image_hash TEXT, name TEXT, description TEXT, invite_token TEXT, view_only INTEGER)");
                    database.execSQL("CREATE TABLE group_members (_id INTEGER PRIMARY KEY, user_id INTEGER, profile_picture TEXT, name TEXT, role TEXT, group_id INTEGER)");
                }
            };

            Migration migration8to9 = new Migration(8, 9) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // From this step on, each migration calls addMissingColumns. The schema
                    // changes for versions 9 to 18 therefore come from that one method rather than
                    // from per-version statements.
                    addMissingColumns(database);
                }
            };

            Migration migration9to10 = new Migration(9, 10) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration10to11 = new Migration(10, 11) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration11to12 = new Migration(11, 12) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration12to13 = new Migration(12, 13) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration13to14 = new Migration(13, 14) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration14to15 = new Migration(14, 15) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration15to16 = new Migration(15, 16) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration16to17 = new Migration(16, 17) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    addMissingColumns(database);
                }
            };

            Migration migration17to18 = new Migration(17, 18) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // This is the last step, so 18 is the highest version these migrations reach.
                    addMissingColumns(database);
                }
            };

            // The database file is named "MinoVan". fallbackToDestructiveMigration means that
            // any version change with no complete chain of migrations drops and recreates all
            // tables, losing stored data. Version 1 is one such case, since no migration starts at
            // 1.
            instance = Room.databaseBuilder(context.getApplicationContext(), StickerStudioDB.class, "MinoVan")
                    .addMigrations(migration2to3,
                            migration3to4,
                            migration4to5,
                            migration5to6,
                            migration6to7,
                            migration7to8,
                            migration8to9,
                            migration9to10,
                            migration10to11,
                            migration11to12,
                            migration12to13,
                            migration13to14,
                            migration14to15,
                            migration15to16,
                            migration16to17,
                            migration17to18)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        // Later calls skip the build and return the object created by the first call.
        return instance;
    }

    /**
     * These abstract getters are implemented in the subclass that Room generates, and each one
     * returns the access object for its tables.
     */
    public abstract StickerPackDao getPackDao();

    public abstract GroupDao getGroupDao();

    public abstract StickerDao getStickerDao();
}
