package app.db.dao;

import R.h_2;
import R.i_2;
import R.q_2;
import R.t_2;
import R.w_2;
import U.a_2;
import U.b_2;
import W.k_2;

import android.database.Cursor;

import model.Sticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Sticker rows of the `stickers` table. Each write method keeps its write and C() inside a
 * try whose finally always calls i(), so i() runs even when the write throws.
 */
public final class StickerDaoImpl implements StickerDao {
  private final q_2 database;

  private final i_2<Sticker> insertAdapter;

  private final h_2<Sticker> deleteAdapter;

  private final h_2<Sticker> updateAdapter;

  private final w_2 deleteByPackStatement;

  public StickerDaoImpl(final q_2 database) {
    this.database = database;
    this.insertAdapter = new i_2<Sticker>(database) {
      @Override
      protected String e() {
        // The eight parameters follow the column list in order. Adding or moving a column means
        // changing this string and the bind indices below together.
        return "INSERT OR ABORT INTO `stickers` (`_id`,`identifier`,`sticker`,`emojis`,`pack_id`,`animated`,`synced`,`last_update_hash`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Sticker entity) {
        // A null field is bound through t0 instead of Y or k, so a null never reaches a typed
        // binder.
        if (entity.id == null) {
          statement.t0(1);
        } else {
          statement.Y(1, entity.id);
        }
        if (entity.identifier == null) {
          statement.t0(2);
        } else {
          statement.k(2, entity.identifier);
        }
        if (entity.sticker == null) {
          statement.t0(3);
        } else {
          statement.k(3, entity.sticker);
        }
        if (entity.emojis == null) {
          statement.t0(4);
        } else {
          statement.k(4, entity.emojis);
        }
        if (entity.packId == null) {
          statement.t0(5);
        } else {
          statement.Y(5, entity.packId);
        }
        if (entity.animated == null) {
          statement.t0(6);
        } else {
          statement.Y(6, entity.animated);
        }
        if (entity.synced == null) {
          statement.t0(7);
        } else {
          statement.Y(7, entity.synced);
        }
        if (entity.lastUpdateHash == null) {
          statement.t0(8);
        } else {
          statement.k(8, entity.lastUpdateHash);
        }
      }
    };
    this.deleteAdapter = new h_2<Sticker>(database) {
      @Override
      protected String e() {
        return "DELETE FROM `stickers` WHERE `_id` = ?";
      }

      @Override
      protected void i(k_2 statement, Sticker entity) {
        if (entity.id == null) {
          statement.t0(1);
        } else {
          statement.Y(1, entity.id);
        }
      }
    };
    this.updateAdapter = new h_2<Sticker>(database) {
      @Override
      protected String e() {
        // `_id` is matched in the WHERE clause and also set, to the same value from the entity, so
        // the row keeps its key.
        return "UPDATE OR ABORT `stickers` SET `_id` = ?,`identifier` = ?,`sticker` = ?,`emojis` = ?,`pack_id` = ?,`animated` = ?,`synced` = ?,`last_update_hash` = ? WHERE `_id` = ?";
      }

      @Override
      protected void i(k_2 statement, Sticker entity) {
        if (entity.id == null) {
          statement.t0(1);
        } else {
          statement.Y(1, entity.id);
        }
        if (entity.identifier == null) {
          statement.t0(2);
        } else {
          statement.k(2, entity.identifier);
        }
        if (entity.sticker == null) {
          statement.t0(3);
        } else {
          statement.k(3, entity.sticker);
        }
        if (entity.emojis == null) {
          statement.t0(4);
        } else {
          statement.k(4, entity.emojis);
        }
        if (entity.packId == null) {
          statement.t0(5);
        } else {
          statement.Y(5, entity.packId);
        }
        if (entity.animated == null) {
          statement.t0(6);
        } else {
          statement.Y(6, entity.animated);
        }
        if (entity.synced == null) {
          statement.t0(7);
        } else {
          statement.Y(7, entity.synced);
        }
        if (entity.lastUpdateHash == null) {
          statement.t0(8);
        } else {
          statement.k(8, entity.lastUpdateHash);
        }
        // WHERE clause key
        if (entity.id == null) {
          // Parameter 9 is the WHERE key and must carry the same id as parameter 1. Otherwise the
          // SET would move the row to a new key.
          statement.t0(9);
        } else {
          statement.Y(9, entity.id);
        }
      }
    };
    this.deleteByPackStatement = new w_2(database) {
      @Override
      public String e() {
        String query = "DELETE FROM stickers WHERE pack_id = ?";
        return query;
      }
    };
  }

  @Override
  public void insertSticker(final Sticker sticker) {
    // C() is reached only if j() returned without throwing. Any exception skips it and goes
    // straight to i().
    this.database.d();
    this.database.e();
    try {
      this.insertAdapter.j(sticker);
      this.database.C();
    } finally {
      this.database.i();
    }
  }

  @Override
  public void deleteStickersByGroup(final long packId) {
    this.database.d();
    // One prepared statement object is shared by all calls. It is taken with b() and given back
    // with h() in the outer finally, after the inner finally has run i().
    final k_2 stmt = this.deleteByPackStatement.b();
    stmt.Y(1, packId);
    try {
      this.database.e();
      try {
        // A pack with no stickers deletes nothing and still completes normally.
        stmt.H();
        this.database.C();
      } finally {
        this.database.i();
      }
    } finally {
      this.deleteByPackStatement.h(stmt);
    }
  }

  @Override
  public void updateSticker(final Sticker sticker) {
    this.database.d();
    this.database.e();
    try {
      this.updateAdapter.j(sticker);
      this.database.C();
    } finally {
      this.database.i();
    }
  }

  @Override
  public List<Sticker> findStickers(final long packId) {
    // SELECT * leaves the column order to the table, so each column is looked up by name below.
    final String _sql = "SELECT * FROM stickers WHERE pack_id = ?";
    final t_2 _statement = t_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.Y(_argIndex, packId);
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "_id");
      final int _cursorIndexOfIdentifier = a_2.e(_cursor, "identifier");
      final int _cursorIndexOfSticker = a_2.e(_cursor, "sticker");
      final int _cursorIndexOfEmojis = a_2.e(_cursor, "emojis");
      final int _cursorIndexOfPackId = a_2.e(_cursor, "pack_id");
      final int _cursorIndexOfAnimated = a_2.e(_cursor, "animated");
      final int _cursorIndexOfSynced = a_2.e(_cursor, "synced");
      final int _cursorIndexOfLastUpdateHash = a_2.e(_cursor, "last_update_hash");
      // The list is presized to the row count. A pack with no stickers gives an empty list, never
      // null.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sticker _item;
        final Long _tmpId;
        // The isNull checks keep SQL NULL as Java null instead of letting the cursor getters
        // return a default number.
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
        // The constructor takes id, pack id, sticker, emojis, animated, which is not the column
        // order. identifier, synced and last_update_hash are set after construction.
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
      // This runs on both return and exception, so the cursor is closed even if mapping a row
      // throws.
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public List<Sticker> findStickersPage(final long packId, final int limit, final int offset) {
    // Example: limit 20, offset 40 skips the first 40 matching rows and returns at most the next
    // 20.
    final String _sql = "SELECT * FROM stickers WHERE pack_id = ? LIMIT ? OFFSET ?";
    final t_2 _statement = t_2.c(_sql, 3);
    int _argIndex = 1;
    _statement.Y(_argIndex, packId);
    _argIndex = 2;
    // In SQLite a negative LIMIT means no upper bound.
    _statement.Y(_argIndex, limit);
    _argIndex = 3;
    _statement.Y(_argIndex, offset);
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.e(_cursor, "_id");
      final int _cursorIndexOfIdentifier = a_2.e(_cursor, "identifier");
      final int _cursorIndexOfSticker = a_2.e(_cursor, "sticker");
      final int _cursorIndexOfEmojis = a_2.e(_cursor, "emojis");
      final int _cursorIndexOfPackId = a_2.e(_cursor, "pack_id");
      final int _cursorIndexOfAnimated = a_2.e(_cursor, "animated");
      final int _cursorIndexOfSynced = a_2.e(_cursor, "synced");
      final int _cursorIndexOfLastUpdateHash = a_2.e(_cursor, "last_update_hash");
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
      _statement.n();
    }
  }

  @Override
  public int countStickers(final long packId) {
    final String _sql = "SELECT COUNT(*) FROM stickers WHERE pack_id = ?";
    final t_2 _statement = t_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.Y(_argIndex, packId);
    this.database.d();
    final Cursor _cursor = b_2.b(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, 0 when nothing matches. The else branch also returns 0 if
      // the cursor comes back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public void deleteSticker(final Sticker sticker) {
    this.database.d();
    this.database.e();
    try {
      this.deleteAdapter.j(sticker);
      this.database.C();
    } finally {
      this.database.i();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
