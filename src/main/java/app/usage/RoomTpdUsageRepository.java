/*
 * Stores TpdUsage rows in the tpd_usage table through Room, implementing the abstract repository
 * with reusable insert, delete-by-id and delete-all statements plus hand-written queries. Each
 * write runs inside its own transaction on the shared RoomDatabase. insertIfUnderLimit wraps the
 * base class's lookup, count and insert in one outer transaction so they commit or roll back
 * together. Reads turn each cursor row back into a TpdUsage, converting the time column through
 * DateConverter and the tpdSegments column from JSON through MetadataConverter. observeAll returns
 * a Flowable that re-runs its query whenever Room reports a change to the table.
 */
package app.usage;

import android.database.Cursor;

import app.converters.DateConverter;
import app.converters.MetadataConverter;
import app.model.TpdUsage;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RoomTpdUsageRepository extends TpdUsageRepository {
    /**
     * Every statement, query and transaction below runs against this one database.
     */
    private final RoomDatabase database;

    /**
     * Binds id, time, userId and tpdSegments in column order; only insert uses it.
     */
    private final EntityInsertionAdapter<TpdUsage> insertAdapter;

    /**
     * Binds only the id, so delete removes the row whose id matches, whatever the other fields
     * hold.
     */
    private final EntityDeletionOrUpdateAdapter<TpdUsage> deleteAdapter;
    /**
     * Takes no arguments and is acquired and released around each deleteAll call.
     */
    private final SharedSQLiteStatement deleteAllAdapter;


    /**
     * All three adapters are built here against __db and reused for every later call.
     */
    public RoomTpdUsageRepository(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<TpdUsage>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes an id of 0 as NULL instead of 0, and any other id is written
                // as given; INSERT OR ABORT makes a constraint violation abort the statement and
                // raise an error.
                return "INSERT OR ABORT INTO `tpd_usage` (`id`,`time`,`userId`,`tpdSegments`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TpdUsage value) {
                // Parameter positions are 1-based and follow the column list in the SQL above.
                statement.bindLong(1, value.getId());
                DateConverter dateConverter = DateConverter.INSTANCE;
                // The Date is stored as the Long the converter returns, and a null result is bound
                // as SQL NULL below.
                Long _tmp = DateConverter.toTimestamp(value.getTime());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2,( _tmp));
                }
                if (value.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserId());
                }
                MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
                // The segments map is stored as a JSON string, which observeAll and
                // getLatestForUser read back with fromJson.
                String _tmp_1 = MetadataConverter.toJson(value.getTpdSegments());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TpdUsage>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tpd_usage` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TpdUsage value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this empties the whole table.
                return "\n        DELETE FROM tpd_usage\n    ";
            }
        };
    }

    @Override
    protected int countAll() {
        String _sql = "\n        SELECT COUNT(*) from tpd_usage \n        ";
        // The second argument is the number of bind arguments, 0 here because the SQL has no
        // placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if the calling thread is inside a suspending transaction, because this
        // method blocks.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _result;
            // COUNT(*) always yields one row, so the 0 fallback only applies to a cursor that has
            // no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        }finally {
            // The cursor is closed and the pooled query released on every path, including when
            // getInt throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; releasing it in finally lets the next
        // deleteAll reuse it.
        SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        // setTransactionSuccessful() is reached only if the delete does not throw; endTransaction() runs on every path.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public int delete(TpdUsage tpdUsage) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the id and returns the number of rows deleted: 1 when a row with that
            // id exists, 0 when none does.
            int _result = deleteAdapter.handle(tpdUsage);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the delete is
            // rolled back.
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<TpdUsage>> observeAll() {
        final String _sql = "\n        SELECT * from tpd_usage \n        ORDER BY time ASC\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true runs call() inside a transaction, and the table-name array is what Room watches, so
        // any write to tpd_usage triggers a fresh call and a new list.
        return RxRoom.createFlowable(database, true, new String[]{"tpd_usage"}, new Callable<List<TpdUsage>>() {
            // Every re-run of call() uses the same query object, so it is released only when this
            // Callable is garbage-collected, not after each read.
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TpdUsage> call() throws Exception {
                database.beginTransaction();
                try {
                    // Rows are read between beginTransaction() and endTransaction(), and setTransactionSuccessful() runs only after all of them are
                    // read.
                    Cursor _cursor = DBUtil.query(database, _statement, false, null);

                    try {
                        // Column positions are looked up by name once per query, and a missing
                        // column throws before any row is read.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                        int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        int _cursorIndexOfTpdSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "tpdSegments");
                        // The row count is used as a capacity hint, and rows arrive in ascending
                        // time order as the SQL requests.
                        List<TpdUsage> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            Date _tmpTime;
                            Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfTime)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfTime);
                            }
                            _tmpTime = DateConverter.toDate(_tmp);
                            String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            }
                            Map<String, Object> reverseMetadata;
                            String _tmpTpdSegments;
                            if (_cursor.isNull(_cursorIndexOfTpdSegments)) {
                                _tmpTpdSegments = null;
                            } else {
                                _tmpTpdSegments = _cursor.getString(_cursorIndexOfTpdSegments);
                            }
                                // A NULL tpdSegments column reaches fromJson as null, and the
                                // converter decides which map that becomes.
                                reverseMetadata = MetadataConverter.fromJson(_tmpTpdSegments);
                            _result.add(new TpdUsage(_tmpId, _tmpTime, _tmpUserId, reverseMetadata));
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    protected long insert(TpdUsage tpdUsage) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row id that insertAndReturnId reports for the new row, which the base
            // class wraps in a one-element list.
            long _result = insertAdapter.insertAndReturnId(tpdUsage);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertIfUnderLimit(int usageLimit, TpdUsage usage) throws IOException {
        // The lookup, count and insert of the base method all run between beginTransaction() and endTransaction(). setTransactionSuccessful() is
        // skipped if any of them throws, including IOException.
        database.beginTransaction();
        try {
            // Worked example: with usageLimit 3 and 3 rows stored, the count becomes 4 after the
            // increment, 4 > 3, so an empty list is returned and nothing is inserted. With 2 rows
            // stored, 3 > 3 is false and the list holds the new id, unless the user's latest
            // segments equal the new ones.
            List<Long> _result = super.insertIfUnderLimit(usageLimit, usage);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    protected List<TpdUsage> getLatestForUser(String userId) throws IOException {
        // ORDER BY time DESC with LIMIT 1 yields at most the user's newest row, and the base class
        // takes firstOrNull of this list.
        final String _sql = "\n        SELECT * from tpd_usage \n        WHERE userId = ?\n        ORDER BY time DESC\n        LIMIT 1\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // In SQL, userId = NULL never matches, so a null userId gives an empty list, and the base
        // method then treats the usage as having no earlier match.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Checked after binding and before the query runs, since this read blocks the calling
        // thread.
        database.assertNotSuspendingTransaction();

        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfTpdSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "tpdSegments");
            List<TpdUsage> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Date _tmpTime;
                Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTime);
                }
                _tmpTime = DateConverter.toDate(_tmp);
                String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                Map<String, Object> reverseMetadata;
                String _tmpTpdSegments;
                if (_cursor.isNull(_cursorIndexOfTpdSegments)) {
                    _tmpTpdSegments = null;
                } else {
                    _tmpTpdSegments = _cursor.getString(_cursorIndexOfTpdSegments);
                }
                    reverseMetadata = MetadataConverter.fromJson(_tmpTpdSegments);
                _result.add(new TpdUsage(_tmpId, _tmpTime, _tmpUserId, reverseMetadata));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether the mapping completes or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns Collections.emptyList(), which is immutable and throws on any modification.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
