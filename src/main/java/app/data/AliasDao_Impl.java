/*
 * Runs the SQL behind AliasDao on a RoomDatabase. The insert adapter and both shared delete
 * statements are built once in the constructor and reused by every call. Each write runs in its
 * own transaction. deleteExpired wraps the inherited select-then-delete in one outer transaction.
 * aliases() re-runs its SELECT each time the aliases table changes, and expiry passes through
 * DateConverter in both directions.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.DateConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RxRoom;

/**
 * Queries and writes for the `aliases` table, as Room generates them for {@link AliasDao}.
 */
public final class AliasDao_Impl extends AliasDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<AliasEntity> insertAdapter;

    private final SharedSQLiteStatement deleteByTagQuery;

    private final SharedSQLiteStatement deleteExpiredQuery;

    public AliasDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AliasEntity>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row overwrite that row
                // instead of failing, which is how a new identity for a tag replaces the stored
                // one.
                return "INSERT OR REPLACE INTO `aliases` (`tag`,`identity`,`priority`,`expiry`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AliasEntity entity) {
                statement.bindString(1, entity.getTag());
                statement.bindString(2, entity.getIdentity());
                // A null priority is bound as NULL, and aliases() turns NULL back into null.
                if (entity.getPriority() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getPriority());
                }
                // A null expiry is stored as NULL, and SQL's NULL <= ? is never true, so such
                // aliases are never selected or deleted as expired.
                Long expiry = DateConverter.toTimestamp(entity.getExpiry());
                if (expiry == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, expiry);
                }
            }
        };
        this.deleteByTagQuery = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM aliases WHERE tag = ?";
            }
        };
        this.deleteExpiredQuery = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM aliases WHERE expiry <= ?";
            }
        };
    }

    @Override
    public long insertAlias(AliasEntity alias) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long result = insertAdapter.insertAndReturnId(alias);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteAlias(String tag) {
        database.assertNotSuspendingTransaction();
        // The shared statement is reused across calls; releasing it in finally hands it back even
        // when the delete throws.
        SupportSQLiteStatement statement = deleteByTagQuery.acquire();
        statement.bindString(1, tag);
        database.beginTransaction();
        try {
            // The count of deleted rows, 0 when no row has this tag.
            int result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            deleteByTagQuery.release(statement);
        }
    }

    @Override
    protected int deleteExpiredBefore(long time) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteExpiredQuery.acquire();
        // An alias whose expiry equals time is deleted too; with time 100, expiries 99 and 100 go
        // and 101 stays.
        statement.bindLong(1, time);
        database.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            deleteExpiredQuery.release(statement);
        }
    }

    @Override
    public List<String> deleteExpired(long time) {
        // The outer transaction makes expiredTags and deleteExpiredBefore commit together. Without
        // it, an expired row written between the two could be deleted without its tag being
        // returned.
        database.beginTransaction();
        try {
            List<String> result = super.deleteExpired(time);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    protected List<String> expiredTags(long time) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT tag FROM aliases WHERE expiry <= ?", 1);
        query.bindLong(1, time);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // The list is sized from the cursor, so no match gives an empty list.
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flowable<List<AliasEntity>> aliases() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM aliases", 0);
        // The callable runs again after any write to aliases and emits the whole table each time.
        return RxRoom.createFlowable(database, false, new String[]{"aliases"}, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                int identityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identity");
                int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int expiryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiry");
                List<AliasEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(new AliasEntity(
                            cursor.getString(tagIndex),
                            cursor.getString(identityIndex),
                            cursor.isNull(priorityIndex) ? null : cursor.getInt(priorityIndex),
                            DateConverter.toDate(cursor.isNull(expiryIndex) ? null : cursor.getLong(expiryIndex))));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }
}
