/*
 * Stores and reads groups and group members in a RoomDatabase. Writes go through insertion,
 * deletion and update adapters built once in the constructor, and each write call is wrapped in a
 * transaction. Reads run SQL through a cursor, copy the columns into model objects and turn SQL
 * NULL into a Java null. findGroupDetails reads a group row, collects its _id into two maps, and
 * fills the pack and member lists through loaders that split key sets above 999 into batches.
 * getGroups lists the ids and then calls findGroup for each one, and getPagedMembers hands out a
 * factory of limit/offset paged sources over one group's members.
 */
package app.db.dao;

import android.database.Cursor;

import kotlin.Unit;

import minovan.android.minovan.models.Group;
import entities.GroupDetails;
import minovan.android.minovan.models.GroupMember;
import models.Pack;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.RelationUtil;

import androidx.collection.LongSparseArray;
import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapters are created once here and reused on every write, all against the one database
 * passed in.
 */
public final class GroupDaoImpl implements GroupDao {
    /**
     * Several methods call assertNotMainThread on this database before touching it, so those calls
     * fail when made from the main thread.
     */
    private final RoomDatabase database;

    /**
     * Writes a Group with INSERT OR ABORT, so a row that clashes with an existing key makes the
     * insert fail instead of replacing that row.
     */
    private final EntityInsertionAdapter<Group> insertAdapter;

    /**
     * Removes a Group row chosen only by its _id; the other fields of the passed object play no
     * part.
     */
    private final EntityDeletionOrUpdateAdapter<Group> deleteAdapter;

    /**
     * Rewrites all nine columns of the row whose _id equals the group's id.
     */
    private final EntityDeletionOrUpdateAdapter<Group> updateAdapter;

    /**
     * Writes members with INSERT OR REPLACE, so a clash with an existing row overwrites that row
     * instead of failing.
     */
    private final EntityInsertionAdapter<GroupMember> memberInsertAdapter;

    private final EntityDeletionOrUpdateAdapter<GroupMember> memberDeleteAdapter;

    /**
     * Only stores the database and creates the five adapter objects that the write methods below
     * use.
     */
    public GroupDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Group>(database) {
            @Override
            protected String createQuery() {
                // Bind positions 1 to 9 follow this column list in order, so adding or moving a
                // column means changing both the list and the bind indices below.
                return "INSERT OR ABORT INTO `groups` (`_id`,`group_id`,`image`,`image_hash`,`name`,`description`,`invite_token`,`last_update_hash`,`view_only`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Group value) {
                // The cast to long unboxes the field and would throw NullPointerException on null,
                // so each nullable field is checked first and bound as SQL NULL when absent.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long)value.id);
                }

                if (value.groupId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, (long)value.groupId);
                }

                if (value.image == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.image);
                }

                if (value.imageHash == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imageHash);
                }

                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }

                if (value.description == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.description);
                }

                if (value.inviteToken == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.inviteToken);
                }

                if (value.lastUpdateHash == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.lastUpdateHash);
                }

                // viewOnly is widened to long for binding; findGroup reads the same column back
                // with getInt.
                if (value.viewOnly == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, (long)value.viewOnly);
                }

            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            protected String createQuery() {
                // A null id binds NULL, and `_id = NULL` is never true in SQL, so such a group
                // deletes no row.
                return "DELETE FROM `groups` WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Group entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long)entity.id);
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            protected String createQuery() {
                // Both the new _id and the WHERE value come from entity.id, so the row keeps its
                // id; with a null id the WHERE clause matches nothing and no row changes. OR ABORT
                // stops the statement on a constraint clash.
                return "UPDATE OR ABORT `groups` SET `_id` = ?,`group_id` = ?,`image` = ?,`image_hash` = ?,`name` = ?,`description` = ?,`invite_token` = ?,`last_update_hash` = ?,`view_only` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Group entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long)entity.id);
                }

                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long)entity.groupId);
                }

                if (entity.image == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.image);
                }

                if (entity.imageHash == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.imageHash);
                }

                if (entity.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.name);
                }

                if (entity.description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.description);
                }

                if (entity.inviteToken == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.inviteToken);
                }

                if (entity.lastUpdateHash == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.lastUpdateHash);
                }

                if (entity.viewOnly == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long)entity.viewOnly);
                }

                // The WHERE clause matches on the same id.
                if (entity.id == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, (long)entity.id);
                }

            }
        };
        this.memberInsertAdapter = new EntityInsertionAdapter<GroupMember>(database) {
            @Override
            protected String createQuery() {
                // Unlike the group insert, OR REPLACE means that inserting a member whose key
                // already exists overwrites the old row.
                return "INSERT OR REPLACE INTO `group_members` (`_id`,`user_id`,`profile_picture`,`name`,`role`,`group_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final GroupMember value) {
                // Values are listed in the SQL's column order and bound at position i + 1. Long
                // values go through bindLong and every other non-null value is cast to String, so
                // a field of any other type would throw ClassCastException. For example, a userId
                // of 7 sits at i = 1 and is bound to position 2.
                Object[] values = {value.id, value.userId, value.profilePicture, value.name, value.role, value.groupId};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        stmt.bindNull(i + 1);
                    } else if (values[i] instanceof Long) {
                        stmt.bindLong(i + 1, (Long) values[i]);
                    } else {
                        stmt.bindString(i + 1, (String) values[i]);
                    }
                }
            }
        };
        this.memberDeleteAdapter = new EntityDeletionOrUpdateAdapter<GroupMember>(database) {
            @Override
            protected String createQuery() {
                // Position 1 is the member's id; a null id binds NULL, which matches no row.
                return "DELETE FROM `group_members` WHERE `_id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final GroupMember entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id);
                }
            }
        };
    }

    @Override
    public void updateGroup(final Group group) {
        // This check runs before any transaction is opened.
        this.database.assertNotMainThread();
        // endTransaction commits only after setTransactionSuccessful has run. If handle throws,
        // the finally block still ends the transaction, and the work is then rolled back.
        this.database.beginTransaction();

        try {
            // handle returns the number of rows changed, which is dropped here, so an update that
            // matches no row returns normally.
            this.updateAdapter.handle(group);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Returns the group whose _id equals id, or null when no row matches.
     */
    @Override
    public Group findGroup(final long id) {
        Group record = null;
        String _sql = "select * from `groups` where _id = ?";
        // acquire takes a pooled statement with room for one argument. The release in the finally
        // block hands it back, so it must not be used after this method returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotMainThread();
        // The null argument passes no cancellation signal to the query.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Because the query uses SELECT *, column positions are looked up by name. A missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfImageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "image_hash");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfInviteToken = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_token");
            int _cursorIndexOfLastUpdateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_hash");
            int _cursorIndexOfViewOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "view_only");
            // Only the first row is read and any further rows are ignored; with no row, record
            // stays null and null is returned.
            if (_cursor.moveToFirst()) {
                record = new Group();
                Long _tmpId;
                // getLong returns a primitive and cannot give null, so isNull is checked first to
                // turn SQL NULL into a null field.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }

                record.id = _tmpId;
                Long _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                }

                record.groupId = _tmpGroupId;
                String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }

                record.image = _tmpImage;
                String _tmpImageHash;
                if (_cursor.isNull(_cursorIndexOfImageHash)) {
                    _tmpImageHash = null;
                } else {
                    _tmpImageHash = _cursor.getString(_cursorIndexOfImageHash);
                }

                record.imageHash = _tmpImageHash;
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                record.name = _tmpName;
                String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }

                record.description = _tmpDescription;
                String _tmpInviteToken;
                if (_cursor.isNull(_cursorIndexOfInviteToken)) {
                    _tmpInviteToken = null;
                } else {
                    _tmpInviteToken = _cursor.getString(_cursorIndexOfInviteToken);
                }

                record.inviteToken = _tmpInviteToken;
                String _tmpLastUpdateHash;
                if (_cursor.isNull(_cursorIndexOfLastUpdateHash)) {
                    _tmpLastUpdateHash = null;
                } else {
                    _tmpLastUpdateHash = _cursor.getString(_cursorIndexOfLastUpdateHash);
                }

                record.lastUpdateHash = _tmpLastUpdateHash;
                // view_only is read as an int, which matches the long bind used by the adapters.
                Integer _tmpViewOnly;
                if (_cursor.isNull(_cursorIndexOfViewOnly)) {
                    _tmpViewOnly = null;
                } else {
                    _tmpViewOnly = _cursor.getInt(_cursorIndexOfViewOnly);
                }

                record.viewOnly = _tmpViewOnly;
            }

            return record;
        } finally {
            // The finally block closes the cursor and releases the statement even when a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds one GroupDetails from the group row with this _id and attaches the packs and members
     * whose group_id equals that _id. Returns null when no group row matches.
     */
    @Override
    public GroupDetails findGroupDetails(final long id) {
        String _sql = "select * from `groups` where _id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotMainThread();
        // The cursor is walked twice: once to collect keys, then again from the first row to build
        // the result.
        Cursor _cursor = DBUtil.query(this.database, _statement, true, null);

        GroupDetails found;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfImageHash = CursorUtil.getColumnIndexOrThrow(_cursor, "image_hash");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfInviteToken = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_token");
            int _cursorIndexOfViewOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "view_only");
            // Both maps are keyed by group _id. Each value is the list that the matching loader
            // appends to, and that list later becomes result.packs or result.members.
            LongSparseArray<ArrayList<Pack>> _collectionPacks = new LongSparseArray<>();
            LongSparseArray<ArrayList<GroupMember>> _collectionGroupMembers = new LongSparseArray<>();

            // First pass: collect the group ids whose relations have to be loaded.
            while(_cursor.moveToNext()) {
                Long _tmpKey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                }

                // containsKey keeps the first list when a key repeats, so rows that share an id
                // share one list. A row with a null _id adds no key.
                if (_tmpKey != null && !_collectionPacks.containsKey(_tmpKey)) {
                    _collectionPacks.put(_tmpKey, new ArrayList());
                }

                // The same _id column is read again for the members map, so the two maps end up
                // with identical keys.
                Long _tmpKey_1;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey_1 = null;
                } else {
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                }

                if (_tmpKey_1 != null && !_collectionGroupMembers.containsKey(_tmpKey_1)) {
                    _collectionGroupMembers.put(_tmpKey_1, new ArrayList());
                }
            }

            // Rewinds the cursor so that moveToFirst below reads the group row again after the
            // loaders have run.
            _cursor.moveToPosition(-1);
            // The loaders must run before the result is built, because the lists taken from the
            // maps below are filled in place by them. A map with no keys issues no query, which is
            // what happens when no group row matched.
            this.loadPacks(_collectionPacks);
            this.loadGroupMembers(_collectionGroupMembers);
            GroupDetails result = null;
            if (_cursor.moveToFirst()) {
                Long _tmpKey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                }

                ArrayList<Pack> _tmpPacksCollection;
                // A null _id has no map entry, so it gets a new empty list instead.
                if (_tmpKey != null) {
                    // get returns the same list object the loader filled, so this group's packs
                    // are already in it.
                    _tmpPacksCollection = _collectionPacks.get(_tmpKey);
                } else {
                    _tmpPacksCollection = new ArrayList();
                }

                Long _tmpKey_1;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey_1 = null;
                } else {
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                }

                ArrayList<GroupMember> _tmpPacksCollection_1;
                if (_tmpKey_1 != null) {
                    _tmpPacksCollection_1 = _collectionGroupMembers.get(_tmpKey_1);
                } else {
                    _tmpPacksCollection_1 = new ArrayList();
                }

                result = new GroupDetails();
                Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }

                result.id = _tmpId;
                Long _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                }

                result.groupId = _tmpGroupId;
                String _tmpImage;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                }

                result.image = _tmpImage;
                String _tmpImageHash;
                if (_cursor.isNull(_cursorIndexOfImageHash)) {
                    _tmpImageHash = null;
                } else {
                    _tmpImageHash = _cursor.getString(_cursorIndexOfImageHash);
                }

                result.imageHash = _tmpImageHash;
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                result.name = _tmpName;
                String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }

                result.description = _tmpDescription;
                String _tmpInviteToken;
                if (_cursor.isNull(_cursorIndexOfInviteToken)) {
                    _tmpInviteToken = null;
                } else {
                    _tmpInviteToken = _cursor.getString(_cursorIndexOfInviteToken);
                }

                result.inviteToken = _tmpInviteToken;
                Integer _tmpViewOnly;
                if (_cursor.isNull(_cursorIndexOfViewOnly)) {
                    _tmpViewOnly = null;
                } else {
                    _tmpViewOnly = _cursor.getInt(_cursorIndexOfViewOnly);
                }

                // For every non-null _id the first pass created a list, so packs and members are
                // empty lists rather than null when the group has none.
                result.viewOnly = _tmpViewOnly;
                result.packs = _tmpPacksCollection;
                result.members = _tmpPacksCollection_1;
            }

            // found is set inside the try block and returned after the finally block, so the
            // cursor is closed and the statement released before the caller gets the result.
            found = result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return found;
    }

    /**
     * runInTransaction wraps the insert and returns the new row id from insertAndReturnId. With OR
     * ABORT, a clashing key makes the insert throw and the transaction ends without committing.
     */
    @Override
    public long insertGroup(final Group group) {
        return this.database.runInTransaction(() -> this.insertAdapter.insertAndReturnId(group));
    }

    /**
     * The delete runs in its own transaction. This method issues a delete only on the groups
     * table, not on packs or group_members.
     */
    @Override
    public void deleteGroup(final Group group) {
        this.database.runInTransaction(() -> this.deleteAdapter.handle(group));
    }

    /**
     * Every stored group, in row order.
     */
    @Override
    public List<Group> getGroups() {
        this.database.assertNotMainThread();
        List<Group> groups = new ArrayList<>();
        // Only ids are selected, and each group is then loaded by findGroup, so n groups cost n +
        // 1 queries; for example, 3 groups take 4 queries. ORDER BY gives ascending _id order, and
        // an empty table yields an empty list.
        Cursor cursor = this.database.query("SELECT `_id` FROM `groups` ORDER BY `_id`", null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is _id, the only selected column. The outer cursor stays open while
                // findGroup runs its own query, and it is closed in the finally block.
                groups.add(findGroup(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    @Override
    public long insertMember(final GroupMember member) {
        // Runs in a transaction and returns the row id that insertAndReturnId reports for the
        // written member.
        return this.database.runInTransaction(() -> this.memberInsertAdapter.insertAndReturnId(member));
    }

    @Override
    public void deleteMember(final GroupMember member) {
        // Deletes by the member's _id inside a transaction.
        this.database.runInTransaction(() -> this.memberDeleteAdapter.handle(member));
    }

    /**
     * The members of the group with this `_id`, a page at a time.
     */
    @Override
    public DataSource.Factory<Integer, GroupMember> getPagedMembers(final long groupId) {
        // The filter is the group_id column of group_members, not _id. The query is acquired and
        // bound once here, so every data source the factory creates reuses this same bound query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_id`,`user_id`,`profile_picture`,`name`,`role`,`group_id` FROM `group_members` WHERE `group_id` = ?", 1);
        query.bindLong(1, groupId);
        // The paging library may call create more than once, for example after invalidation, and
        // each call returns a fresh source.
        return new DataSource.Factory<Integer, GroupMember>() {
            @Override
            public DataSource<Integer, GroupMember> create() {
                // Each source pages the query with LIMIT and OFFSET and is tied to the
                // group_members table name for invalidation.
                return new LimitOffsetDataSource<GroupMember>(GroupDaoImpl.this.database, query, false, true, "group_members") {
                    @Override
                    protected List<GroupMember> convertRows(Cursor cursor) {
                        // The initial capacity is the page's row count. Columns are read by
                        // position in the SELECT list's order, so changing that list means
                        // changing indices 0 to 5 below.
                        List<GroupMember> members = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            GroupMember member = new GroupMember();
                            // The Long fields use isNull because getLong cannot return null, while
                            // the string fields take getString directly.
                            member.id = cursor.isNull(0) ? null : cursor.getLong(0);
                            member.userId = cursor.isNull(1) ? null : cursor.getLong(1);
                            member.profilePicture = cursor.getString(2);
                            member.name = cursor.getString(3);
                            member.role = cursor.getString(4);
                            member.groupId = cursor.isNull(5) ? null : cursor.getLong(5);
                            members.add(member);
                        }
                        return members;
                    }
                };
            }
        };
    }

    /**
     * Appends every pack whose group_id is a key of _map to that key's list; rows for other group
     * ids are ignored, and an empty map issues no query.
     */
    private void loadPacks(final LongSparseArray<ArrayList<Pack>> _map) {
        if (!_map.isEmpty()) {
            // Large key sets are split and loaded in batches.
            if (_map.size() > 999) {
                // 999 is SQLite's usual default cap on bound parameters in one statement. Each
                // batch re-enters loadPacks through loadPacksBatch, and loadPacks takes the IN
                // branch only with 999 keys or fewer, so no single query gets more than 999
                // placeholders. For 2,500 keys, at least three queries run.
                RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
                    this.loadPacksBatch(map);
                    return Unit.INSTANCE;
                });
            } else {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // The SQL ends in "IN (" followed by one placeholder per key and a closing
                // bracket; for 3 keys it reads IN (?,?,?).
                _stringBuilder.append("SELECT `_id`,`identifier`,`name`,`creator`,`tray_image`,`published`,`published_gboard`,`downloaded`,`shared`,`sku`,`animated`,`group_id`,`last_update_hash`,`last_viewed_update_hash`,`last_viewed_update_hash22`,`last_viewed_update_hash23`,`last_viewed_update_hash24` FROM `packs` WHERE `group_id` IN (");
                int _inputSize = _map.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                // There is one argument per key, so the statement's argument count equals the map
                // size.
                int _argCount = 0 + _inputSize;
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
                int _argIndex = 1;

                // Keys are bound at positions 1 to n in the map's index order, which matches the
                // placeholders.
                for(int _i = 0; _i < _map.size(); ++_i) {
                    long _item = _map.keyAt(_i);
                    _stmt.bindLong(_argIndex, _item);
                    ++_argIndex;
                }

                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

                try {
                    // If group_id is absent from the result, no list is filled; the return still
                    // runs the finally block that closes the cursor.
                    int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
                    if (_itemKeyIndex == -1) {
                        return;
                    }

                    while(_cursor.moveToNext()) {
                        Long _tmpKey;
                        if (_cursor.isNull(_itemKeyIndex)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getLong(_itemKeyIndex);
                        }

                        // Rows with a NULL group_id, or with a group_id that is not in the map,
                        // are skipped.
                        if (_tmpKey != null) {
                            ArrayList<Pack> _tmpRelation = _map.get(_tmpKey);
                            if (_tmpRelation != null) {
                                Long _tmpId;
                                // Columns are read by position in the SELECT list's order: 0 is
                                // _id, 1 is identifier, and so on through 16, which is
                                // last_viewed_update_hash24.
                                if (_cursor.isNull(0)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getLong(0);
                                }

                                Long _tmpId_1;
                                _tmpId_1 = _tmpId;
                                String _tmpIdentifier;
                                if (_cursor.isNull(1)) {
                                    _tmpIdentifier = null;
                                } else {
                                    _tmpIdentifier = _cursor.getString(1);
                                }

                                String _tmpName;
                                if (_cursor.isNull(2)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(2);
                                }

                                String _tmpCreator;
                                if (_cursor.isNull(3)) {
                                    _tmpCreator = null;
                                } else {
                                    _tmpCreator = _cursor.getString(3);
                                }

                                String _tmpTrayImage;
                                if (_cursor.isNull(4)) {
                                    _tmpTrayImage = null;
                                } else {
                                    _tmpTrayImage = _cursor.getString(4);
                                }

                                Integer _tmpPublished;
                                if (_cursor.isNull(5)) {
                                    _tmpPublished = null;
                                } else {
                                    _tmpPublished = _cursor.getInt(5);
                                }

                                Integer _tmpPublishedGboard;
                                if (_cursor.isNull(6)) {
                                    _tmpPublishedGboard = null;
                                } else {
                                    _tmpPublishedGboard = _cursor.getInt(6);
                                }

                                Integer _tmpDownloaded;
                                if (_cursor.isNull(7)) {
                                    _tmpDownloaded = null;
                                } else {
                                    _tmpDownloaded = _cursor.getInt(7);
                                }

                                Integer _tmpShared;
                                if (_cursor.isNull(8)) {
                                    _tmpShared = null;
                                } else {
                                    _tmpShared = _cursor.getInt(8);
                                }

                                String _tmpSku;
                                if (_cursor.isNull(9)) {
                                    _tmpSku = null;
                                } else {
                                    _tmpSku = _cursor.getString(9);
                                }

                                Integer _tmpAnimated;
                                if (_cursor.isNull(10)) {
                                    _tmpAnimated = null;
                                } else {
                                    _tmpAnimated = _cursor.getInt(10);
                                }

                                Long _tmpGroupId;
                                if (_cursor.isNull(11)) {
                                    _tmpGroupId = null;
                                } else {
                                    _tmpGroupId = _cursor.getLong(11);
                                }

                                // The constructor takes primitives here, so _id and the published,
                                // published_gboard, downloaded, shared and animated columns must
                                // be non-NULL in every matching row; a NULL in any of them throws
                                // NullPointerException on unboxing. group_id stays a Long.
                                Pack _item_1 = new Pack(_tmpId_1.longValue(), _tmpIdentifier, _tmpName, _tmpCreator, _tmpTrayImage, _tmpPublished.intValue(), _tmpPublishedGboard.intValue(), _tmpDownloaded.intValue(), _tmpShared.intValue(), _tmpSku, _tmpAnimated.intValue(), _tmpGroupId);
                                // The hash fields are not constructor parameters, so they are set
                                // on the new Pack afterwards.
                                String _tmpLastUpdateHash;
                                if (_cursor.isNull(12)) {
                                    _tmpLastUpdateHash = null;
                                } else {
                                    _tmpLastUpdateHash = _cursor.getString(12);
                                }

                                _item_1.lastUpdateHash = _tmpLastUpdateHash;
                                String _tmpLastViewedUpdateHash;
                                if (_cursor.isNull(13)) {
                                    _tmpLastViewedUpdateHash = null;
                                } else {
                                    _tmpLastViewedUpdateHash = _cursor.getString(13);
                                }

                                _item_1.lastViewedUpdateHash = _tmpLastViewedUpdateHash;
                                String _tmpLastViewedUpdateHash22;
                                if (_cursor.isNull(14)) {
                                    _tmpLastViewedUpdateHash22 = null;
                                } else {
                                    _tmpLastViewedUpdateHash22 = _cursor.getString(14);
                                }

                                _item_1.lastViewedUpdateHash22 = _tmpLastViewedUpdateHash22;
                                String _tmpLastViewedUpdateHash23;
                                if (_cursor.isNull(15)) {
                                    _tmpLastViewedUpdateHash23 = null;
                                } else {
                                    _tmpLastViewedUpdateHash23 = _cursor.getString(15);
                                }

                                _item_1.lastViewedUpdateHash23 = _tmpLastViewedUpdateHash23;
                                String _tmpLastViewedUpdateHash24;
                                if (_cursor.isNull(16)) {
                                    _tmpLastViewedUpdateHash24 = null;
                                } else {
                                    _tmpLastViewedUpdateHash24 = _cursor.getString(16);
                                }

                                _item_1.lastViewedUpdateHash24 = _tmpLastViewedUpdateHash24;
                                // The Pack is appended to the list held in the map, which is the
                                // list findGroupDetails later attaches.
                                _tmpRelation.add(_item_1);
                            }
                        }
                    }
                } finally {
                    _cursor.close();
                }

            }
        }
    }

    /**
     * Works like loadPacks but for group_members: it appends each member to the list for its
     * group_id, skips ids not in the map, and splits key sets above 999 through
     * loadGroupMembersBatch.
     */
    private void loadGroupMembers(final LongSparseArray<ArrayList<GroupMember>> _map) {
        if (!_map.isEmpty()) {
            // Large key sets are split and loaded in batches.
            if (_map.size() > 999) {
                RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
                    this.loadGroupMembersBatch(map);
                    return Unit.INSTANCE;
                });
            } else {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // This column order sets the positions read below: 0 is _id, 1 user_id, 2
                // profile_picture, 3 name, 4 role, 5 group_id.
                _stringBuilder.append("SELECT `_id`,`user_id`,`profile_picture`,`name`,`role`,`group_id` FROM `group_members` WHERE `group_id` IN (");
                int _inputSize = _map.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                int _argCount = 0 + _inputSize;
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
                int _argIndex = 1;

                for(int _i = 0; _i < _map.size(); ++_i) {
                    long _item = _map.keyAt(_i);
                    _stmt.bindLong(_argIndex, _item);
                    ++_argIndex;
                }

                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

                try {
                    int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
                    if (_itemKeyIndex == -1) {
                        return;
                    }

                    while(_cursor.moveToNext()) {
                        Long _tmpKey;
                        if (_cursor.isNull(_itemKeyIndex)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getLong(_itemKeyIndex);
                        }

                        if (_tmpKey != null) {
                            ArrayList<GroupMember> _tmpRelation = _map.get(_tmpKey);
                            if (_tmpRelation != null) {
                                // Every member field is a nullable object, so unlike the pack
                                // rows, a NULL column here cannot cause an unboxing failure.
                                GroupMember _item_1 = new GroupMember();
                                Long _tmpId;
                                if (_cursor.isNull(0)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getLong(0);
                                }

                                _item_1.id = _tmpId;
                                Long _tmpUserId;
                                if (_cursor.isNull(1)) {
                                    _tmpUserId = null;
                                } else {
                                    _tmpUserId = _cursor.getLong(1);
                                }

                                _item_1.userId = _tmpUserId;
                                String _tmpProfilePicture;
                                if (_cursor.isNull(2)) {
                                    _tmpProfilePicture = null;
                                } else {
                                    _tmpProfilePicture = _cursor.getString(2);
                                }

                                _item_1.profilePicture = _tmpProfilePicture;
                                String _tmpName;
                                if (_cursor.isNull(3)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(3);
                                }

                                _item_1.name = _tmpName;
                                String _tmpRole;
                                if (_cursor.isNull(4)) {
                                    _tmpRole = null;
                                } else {
                                    _tmpRole = _cursor.getString(4);
                                }

                                _item_1.role = _tmpRole;
                                Long _tmpGroupId;
                                if (_cursor.isNull(5)) {
                                    _tmpGroupId = null;
                                } else {
                                    _tmpGroupId = _cursor.getLong(5);
                                }

                                _item_1.groupId = _tmpGroupId;
                                _tmpRelation.add(_item_1);
                            }
                        }
                    }
                } finally {
                    _cursor.close();
                }

            }
        }
    }

    /**
     * Callback for each batch: it runs loadPacks again, so a batch still above 999 keys would be
     * split once more.
     */
    private Unit loadPacksBatch(final LongSparseArray<ArrayList<Pack>> map) {
        this.loadPacks(map);
        return Unit.INSTANCE;
    }

    /**
     * Callback for each member batch, with the same re-entry into the size check as
     * loadPacksBatch.
     */
    private Unit loadGroupMembersBatch(final LongSparseArray<ArrayList<GroupMember>> map) {
        this.loadGroupMembers(map);
        return Unit.INSTANCE;
    }

    /**
     * Collections.emptyList is immutable, so callers cannot add to the returned list.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
