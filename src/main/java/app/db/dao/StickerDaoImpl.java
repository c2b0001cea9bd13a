/*
 * Stores, changes, removes and reads Sticker rows of the stickers table, keyed by _id and grouped
 * by pack_id. The constructor builds three entity adapters and one shared delete statement, all on
 * the same RoomDatabase. The write methods run these inside transactions. The read methods bind a
 * pooled RoomSQLiteQuery, run it through DBUtil.query, turn each cursor row into a Sticker, and
 * then close the cursor and release the query. Every method that touches the database first calls
 * assertNotMainThread, so calling one from the main thread fails before any SQL runs.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import models.Sticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Sticker rows of the `stickers` table. Each write method keeps its write and setTransactionSuccessful()
 * inside a try whose finally always calls endTransaction(), so it runs even when the write throws.
 */
public final class StickerDaoImpl implements StickerDao {
  /**
   * The adapters and the shared statement are built on this same database, so their writes join
   * the transactions that the methods below open on it.
   */
  private final RoomDatabase database;

  /**
   * Uses INSERT OR ABORT, so a constraint conflict such as a duplicate _id throws out of insert().
   * The finally then ends the transaction without it being marked successful, and nothing is
   * written.
   */
  private final EntityInsertionAdapter<Sticker> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<Sticker> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<Sticker> updateAdapter;

  private final SharedSQLiteStatement deleteByPackStatement;

  public StickerDaoImpl(final RoomDatabase database) {
    this.database = database;
    // The bind positions 1 to 8 must follow the column order in createQuery exactly. Adding or
    // reordering a column means changing the SQL and the binds together.
    this.insertAdapter = new EntityInsertionAdapter<Sticker>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `stickers` (`_id`,`identifier`,`sticker`,`emojis`,`pack_id`,`animated`,`synced`,`last_update_hash`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Sticker entity) {
        // A null field is bound through bindNull instead of bindLong or bindString, so a null never reaches a typed
        // binder.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.identifier == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.identifier);
        }
        if (entity.sticker == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.sticker);
        }
        if (entity.emojis == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.emojis);
        }
        if (entity.packId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.packId);
        }
        if (entity.animated == null) {
          statement.bindNull(6);
        } else {
          // The Integer fields animated and synced are widened to long for bindLong. They are read
          // back with getInt in the find methods.
          statement.bindLong(6, entity.animated);
        }
        if (entity.synced == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.synced);
        }
        if (entity.lastUpdateHash == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.lastUpdateHash);
        }
      }
    };
    // Binds only the id. A null id binds NULL, and `_id = NULL` matches no row in SQL, so such a
    // Sticker deletes nothing and throws nothing.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Sticker>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `stickers` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Sticker entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
      }
    };
    // Writes all eight columns, including _id, from the entity. The WHERE slot 9 gets the same id
    // as slot 1, so _id is rewritten with its own value and the id cannot be changed through this
    // adapter.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Sticker>(database) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `stickers` SET `_id` = ?,`identifier` = ?,`sticker` = ?,`emojis` = ?,`pack_id` = ?,`animated` = ?,`synced` = ?,`last_update_hash` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Sticker entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.identifier == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.identifier);
        }
        if (entity.sticker == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.sticker);
        }
        if (entity.emojis == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.emojis);
        }
        if (entity.packId == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.packId);
        }
        if (entity.animated == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.animated);
        }
        if (entity.synced == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.synced);
        }
        if (entity.lastUpdateHash == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.lastUpdateHash);
        }
        // WHERE clause key
        if (entity.id == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.id);
        }
      }
    };
    // Deletes every sticker whose pack_id equals the bound value. One compiled statement object is
    // reused across calls instead of being rebuilt each time.
    this.deleteByPackStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM stickers WHERE pack_id = ?";
        return query;
      }
    };
  }

  @Override
  public void insertSticker(final Sticker sticker) {
    // setTransactionSuccessful() is reached only if insert() returned without throwing. Any
    // exception skips it and goes straight to endTransaction().
    this.database.assertNotMainThread();
    // Opening the transaction here also makes any insert the adapter runs part of this
    // transaction.
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(sticker);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteStickersByGroup(final long packId) {
    this.database.assertNotMainThread();
    // One prepared statement object is shared by all calls. It is taken with acquire() and given
    // back with release() in the outer finally, after the inner finally has run endTransaction().
    final SupportSQLiteStatement stmt = this.deleteByPackStatement.acquire();
    // The statement is reused, so packId has to be bound again on every call before it runs.
    stmt.bindLong(1, packId);
    try {
      this.database.beginTransaction();
      try {
        // The row count this returns is ignored. A pack with no stickers deletes zero rows and
        // still commits.
        stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByPackStatement.release(stmt);
    }
  }

  @Override
  public void updateSticker(final Sticker sticker) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // handle() returns how many rows matched, and that count is dropped. If no row has this id,
      // the update changes nothing and is not reported as an error.
      this.updateAdapter.handle(sticker);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Sticker> findStickers(final long packId) {
    // Unlike the writes, the reads open no explicit transaction. Each one is a single SELECT.
    final String _sql = "SELECT * FROM stickers WHERE pack_id = ?";
    // Takes a pooled query with one argument slot. It must go back to the pool through release()
    // in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packId);
    this.database.assertNotMainThread();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // used, so the cursor stays open until it is closed below.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
      final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_id");
      final int _cursorIndexOfAnimated = CursorUtil.getColumnIndexOrThrow(_cursor, "animated");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfLastUpdateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_hash");
      // The list is sized from the row count up front, so adding the rows does not make it grow.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sticker _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpSticker;
        if (_cursor.isNull(_cursorIndexOfSticker)) {
          _tmpSticker = null;
        } else {
          _tmpSticker = _cursor.getString(_cursorIndexOfSticker);
        }
        final String _tmpEmojis;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmpEmojis = null;
        } else {
          _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
        }
        final Long _tmpPack_id;
        if (_cursor.isNull(_cursorIndexOfPackId)) {
          _tmpPack_id = null;
        } else {
          _tmpPack_id = _cursor.getLong(_cursorIndexOfPackId);
        }
        final Integer _tmpAnimated;
        if (_cursor.isNull(_cursorIndexOfAnimated)) {
          _tmpAnimated = null;
        } else {
          _tmpAnimated = _cursor.getInt(_cursorIndexOfAnimated);
        }
        // The constructor takes id, packId, sticker, emojis and animated in that order, which
        // differs from the column order. identifier, synced and lastUpdateHash are set on the
        // object afterwards. For a row (_id 5, pack_id 2, animated 1), the call is new Sticker(5L,
        // 2L, sticker, emojis, 1).
        _item = new Sticker(_tmpId,_tmpPack_id,_tmpSticker,_tmpEmojis,_tmpAnimated);
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.identifier = null;
        } else {
          _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
          _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdateHash)) {
          _item.lastUpdateHash = null;
        } else {
          _item.lastUpdateHash = _cursor.getString(_cursorIndexOfLastUpdateHash);
        }
        _result.add(_item);
      }
      // If no rows match, the result is an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sticker> findStickersPage(final long packId, final int offset, final int limit) {
    // LIMIT comes before OFFSET in the SQL, so limit is bound at slot 2 and offset at slot 3, the
    // reverse of the parameter order. For example, offset 20 and limit 10 returns at most the 21st
    // to 30th matching rows. With no ORDER BY, which rows fall in a page follows SQLite's scan
    // order.
    final String _sql = "SELECT * FROM stickers WHERE pack_id = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Binding happens before the main-thread check, but no SQL has run yet when the check is made.
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final int _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
      final int _cursorIndexOfEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "emojis");
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "pack_id");
      final int _cursorIndexOfAnimated = CursorUtil.getColumnIndexOrThrow(_cursor, "animated");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfLastUpdateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_hash");
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sticker _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpSticker;
        if (_cursor.isNull(_cursorIndexOfSticker)) {
          _tmpSticker = null;
        } else {
          _tmpSticker = _cursor.getString(_cursorIndexOfSticker);
        }
        final String _tmpEmojis;
        if (_cursor.isNull(_cursorIndexOfEmojis)) {
          _tmpEmojis = null;
        } else {
          _tmpEmojis = _cursor.getString(_cursorIndexOfEmojis);
        }
        final Long _tmpPack_id;
        if (_cursor.isNull(_cursorIndexOfPackId)) {
          _tmpPack_id = null;
        } else {
          _tmpPack_id = _cursor.getLong(_cursorIndexOfPackId);
        }
        final Integer _tmpAnimated;
        if (_cursor.isNull(_cursorIndexOfAnimated)) {
          _tmpAnimated = null;
        } else {
          _tmpAnimated = _cursor.getInt(_cursorIndexOfAnimated);
        }
        // The row mapping is the same as in findStickers, so a change to the Sticker columns must
        // be made in both places.
        _item = new Sticker(_tmpId,_tmpPack_id,_tmpSticker,_tmpEmojis,_tmpAnimated);
        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
          _item.identifier = null;
        } else {
          _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        if (_cursor.isNull(_cursorIndexOfSynced)) {
          _item.synced = null;
        } else {
          _item.synced = _cursor.getInt(_cursorIndexOfSynced);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdateHash)) {
          _item.lastUpdateHash = null;
        } else {
          _item.lastUpdateHash = _cursor.getString(_cursorIndexOfLastUpdateHash);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countStickers(final long packId) {
    // Counts rows on the database side, so no Sticker objects are built.
    final String _sql = "SELECT COUNT(*) FROM stickers WHERE pack_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, packId);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, giving 0 then. The else branch covers
      // the case of a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSticker(final Sticker sticker) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // As with updateSticker, a Sticker whose id matches no row deletes nothing, and the
      // transaction still commits.
      this.deleteAdapter.handle(sticker);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list that cannot be modified.
    return Collections.emptyList();
  }
}
