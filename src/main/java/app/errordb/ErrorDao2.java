/*
 * Stores, reads and prunes error records in the errors table through Room, filling in the database
 * hooks of ErrorDao. The constructor prepares one insert statement and two reusable deletes. Each
 * Continuation-taking method runs its SQL through CoroutinesRoom, and unpublishedErrors returns a
 * Flow that runs its query again whenever the errors table changes. recordError wraps the
 * inherited logic in one Room transaction, so the database work it does through these hooks
 * commits or rolls back as a unit. Dates pass through DateConverter, and platform and host app
 * through their string converters, in both directions.
 */
package app.errordb;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.converters.DateConverter;
import app.converters.PlatformConverter;
import app.errormodel.ErrorEntity;
import app.errormodel.ErrorReportMapper;
import app.platform.Platform;

import com.welredor.android.internal.errorreporting.db.model.HostApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

/**
 * Helper class to read/write to the database.
 */
public final class ErrorDao2 extends ErrorDao {    private final RoomDatabase database;
    /**
     * Binds an ErrorEntity to the 13 placeholders of the INSERT in the same order as the query's
     * column list; if a column is added, both lists must change together.
     */
    private final EntityInsertionAdapter<ErrorEntity> insertAdapter;
    /**
     * Reusable statement that removes every row from the errors table.
     */
    private final SharedSQLiteStatement deleteAllAdapter;
    /**
     * Reusable statement that deletes rows stamped before a bound cut-off; deleteErrorsBefore
     * binds and runs it.
     */
    private final SharedSQLiteStatement deleteOldAdapter;

    public ErrorDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ErrorEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ErrorEntity entity) {
                // The query wraps this in nullif(?, 0), so an id of 0 is sent as NULL and any
                // other id as itself; insertAndReturnId then reports the row id the insert
                // produced.
                statement.bindLong(1, entity.getId());
                // The platform is stored as its converter string, and a null result becomes NULL
                // in column 2. unpublishedErrors reverses this with stringToPlatform.
                String tmp = PlatformConverter.INSTANCE.platformToString(entity.getPlatform());
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                // Each nullable text field binds NULL when absent rather than passing null to
                // bindString.
                if (entity.getSdkVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSdkVersion());
                }
                if (entity.getQlRuntimeVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getQlRuntimeVersion());
                }
                if (entity.getWelredorJavascriptVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWelredorJavascriptVersion());
                }
                DateConverter converter = DateConverter.INSTANCE;
                // Times are stored as the Long that DateConverter returns; a null result gives
                // NULL, and such a row is never matched by the timeStamp comparisons in the count
                // or delete queries.
                Long tmp_1 = DateConverter.toTimestamp(entity.getTimeStamp());
                if (tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, tmp_1);
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUserId());
                }
                if (entity.getErrorMessage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getErrorMessage());
                }
                if (entity.getStackTrace() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStackTrace());
                }
                if (entity.getAdditionDetails() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAdditionDetails());
                }
                // The host app is stored as a mapper string, which stringToHostApp turns back into
                // a HostApp on read.
                String tmp_2 = ErrorReportMapper.INSTANCE.hostAppToString(entity.getHostApp());
                if (tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, tmp_2);
                }
                if (entity.getDevice() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDevice());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0, the values that
                // unpublishedErrors filters on and markAsPublished writes.
                final int _tmp_3 = entity.isPublished() ? 1 : 0;
                statement.bindLong(13, _tmp_3);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure, such as a duplicate id, abort this
                // statement and throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `errors` (`id`,`platform`,`sdkVersion`,`qlRuntimeVersion`,`welredorJavascriptVersion`,`timeStamp`,`userId`,`errorMessage`,`stackTrace`,`additionDetails`,`hostApp`,`device`,`isPublished`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n        DELETE FROM errors\n    ";
                return _query;
            }
        };
        this.deleteOldAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The comparison is strict: a row stamped exactly at the cut-off survives, and a
                // row with NULL timeStamp is never deleted.
                final String _query = "\n        DELETE FROM errors\n        WHERE id IN ( SELECT id\n                      FROM errors\n                      WHERE timeStamp < ?)\n    ";
                return _query;
            }
        };
    }

    /**
     * Counts rows stamped at or after date, the complement of what deleteErrorsBefore removes for
     * the same date. The query comes from Room's pool with one argument and goes back in the
     * finally block once the cursor closes. A null date binds NULL; a comparison with NULL is
     * never true, so the count is then 0.
     */
    @Override
    protected Object countErrorsSince(final Date date, final Continuation<? super Integer> continuation) {
        final String _sql = "\n        SELECT count(*) FROM errors\n        WHERE timeStamp >= ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        Long tmp = DateConverter.toTimestamp(date);
        if (tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, tmp);
        }
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        // false runs the read outside a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    Integer _result;
                    // count(*) returns one row even for an empty table, so a normal result is that
                    // count, e.g. 0.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits the list of rows with isPublished = 0 and emits again each time Room sees the errors
     * table change, e.g. after insertError or markAsPublished. The query is acquired once and
     * reused on every run, which is why it is released in finalize and not after each call.
     */
    @Override
    public Flow<List<ErrorEntity>> unpublishedErrors() {
        final String _sql = "\n        SELECT * FROM errors\n        WHERE isPublished = 0\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, true, new String[]{"errors"}, new Callable<List<ErrorEntity>>() {
            @Override
            public List<ErrorEntity> call() throws Exception {
                // Each run reads inside its own transaction and commits only after every row is
                // mapped; the outer finally ends the transaction even if mapping throws.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                    try {
                        // Columns are found by name, so the mapping does not depend on the table's
                        // column order; a missing column throws IllegalArgumentException.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfPlatform = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                        final int _cursorIndexOfSdkVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
                        final int _cursorIndexOfQlRuntimeVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "qlRuntimeVersion");
                        final int _cursorIndexOfWelredorJavascriptVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "welredorJavascriptVersion");
                        final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                        final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        final int _cursorIndexOfErrorMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
                        final int _cursorIndexOfStackTrace = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stackTrace");
                        final int _cursorIndexOfAdditionDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "additionDetails");
                        final int _cursorIndexOfHostApp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hostApp");
                        final int _cursorIndexOfDevice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device");
                        final int _cursorIndexOfIsPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPublished");
                        // The cursor's row count sizes the list up front, so it does not grow
                        // while rows are added.
                        final List<ErrorEntity> _result = new ArrayList<ErrorEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final Platform _tmpPlatform;
                            final String _tmp;
                            // Nullable columns are checked with isNull first so that NULL reads
                            // back as null rather than as a value.
                            if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPlatform);
                            }
                            // Turns the stored string, or null, back into a Platform, mirroring
                            // platformToString in the insert adapter.
                            _tmpPlatform = PlatformConverter.INSTANCE.stringToPlatform(_tmp);
                            final String _tmpSdkVersion;
                            if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                                _tmpSdkVersion = null;
                            } else {
                                _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                            }
                            final String _tmpQlRuntimeVersion;
                            if (_cursor.isNull(_cursorIndexOfQlRuntimeVersion)) {
                                _tmpQlRuntimeVersion = null;
                            } else {
                                _tmpQlRuntimeVersion = _cursor.getString(_cursorIndexOfQlRuntimeVersion);
                            }
                            final String _tmpWelredorJavascriptVersion;
                            if (_cursor.isNull(_cursorIndexOfWelredorJavascriptVersion)) {
                                _tmpWelredorJavascriptVersion = null;
                            } else {
                                _tmpWelredorJavascriptVersion = _cursor.getString(_cursorIndexOfWelredorJavascriptVersion);
                            }
                            final Date _tmpTimeStamp;
                            final Long _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfTimeStamp);
                            }
                            // Reverses toTimestamp from the insert adapter; a NULL column gives a
                            // null Date.
                            _tmpTimeStamp = DateConverter.toDate(_tmp_1);
                            final String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            }
                            final String _tmpErrorMessage;
                            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                                _tmpErrorMessage = null;
                            } else {
                                _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                            }
                            final String _tmpStackTrace;
                            if (_cursor.isNull(_cursorIndexOfStackTrace)) {
                                _tmpStackTrace = null;
                            } else {
                                _tmpStackTrace = _cursor.getString(_cursorIndexOfStackTrace);
                            }
                            final String _tmpAdditionDetails;
                            if (_cursor.isNull(_cursorIndexOfAdditionDetails)) {
                                _tmpAdditionDetails = null;
                            } else {
                                _tmpAdditionDetails = _cursor.getString(_cursorIndexOfAdditionDetails);
                            }
                            final HostApp _tmpHostApp;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfHostApp)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfHostApp);
                            }
                            _tmpHostApp = ErrorReportMapper.INSTANCE.stringToHostApp(_tmp_2);
                            final String _tmpDevice;
                            if (_cursor.isNull(_cursorIndexOfDevice)) {
                                _tmpDevice = null;
                            } else {
                                _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                            }
                            final boolean _tmpIsPublished;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPublished);
                            // Any non-zero value counts as published, which matches the 1 written
                            // by the insert adapter and by markAsPublished.
                            _tmpIsPublished = _tmp_3 != 0;
                            _result.add(new ErrorEntity(_tmpId, _tmpPlatform, _tmpSdkVersion, _tmpQlRuntimeVersion, _tmpWelredorJavascriptVersion, _tmpTimeStamp, _tmpUserId, _tmpErrorMessage, _tmpStackTrace, _tmpAdditionDetails, _tmpHostApp, _tmpDevice, _tmpIsPublished));
                        }
                        // Marked successful only after all rows are mapped, so an exception during
                        // mapping rolls the read transaction back.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The shared query goes back to Room's pool only when this callable is
            // garbage-collected, because the Flow may run it many times.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an immutable empty list, so callers cannot add to it.
     */
    public static List<Class<?>> emptyTypes() {
        return Collections.emptyList();
    }

    /**
     * Runs the inherited recordError inside RoomDatabaseKt.withTransaction and passes all three
     * arguments on unchanged. The lambda forwards the transaction's continuation, so database
     * calls made through this DAO during that logic join the one transaction and roll back
     * together if it fails.
     */
    @Override
    public Object recordError(final ErrorEntity errorEntity, final Date cutOff, final int limitSize,
            final Continuation<? super Long> continuation) {
        return RoomDatabaseKt.withTransaction(database, inner -> super.recordError(errorEntity, cutOff, limitSize, inner), continuation);
    }

    /**
     * Deletes rows whose timeStamp is strictly earlier than date, e.g. with a cut-off at 1000 a
     * row at 999 goes and a row at 1000 stays. A null date binds NULL and deletes nothing.
     */
    @Override
    protected Object deleteErrorsBefore(final Date date, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is borrowed here and handed back in the finally block after
                // endTransaction, so the next caller can reuse it even if the delete throws.
                final SupportSQLiteStatement _stmt = deleteOldAdapter.acquire();
                int _argIndex = 1;
                DateConverter converter = DateConverter.INSTANCE;
                Long tmp = DateConverter.toTimestamp(date);
                if (tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, tmp);
                }
                // Binding comes first, and only the write itself runs inside the transaction.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteOldAdapter.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Inserts one entity in its own transaction and returns the new row id from insertAndReturnId.
     * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    @Override
    protected Object insertError(final ErrorEntity errorEntity, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final long _result = insertAdapter.insertAndReturnId(errorEntity);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets isPublished to 1 for every id in ids and ignores ids that have no row. The IN list gets
     * one placeholder per id, e.g. ids {3, 8} gives WHERE id IN (?,?) with 3 bound at index 1 and
     * 8 at index 2. Because the SQL depends on the array's length, it is compiled on every call
     * instead of through a shared statement.
     */
    @Override
    public Object markAsPublished(final long[] ids, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
                _stringBuilder.append("\n");
                _stringBuilder.append("        UPDATE errors SET isPublished = 1");
                _stringBuilder.append("\n");
                _stringBuilder.append("        WHERE id IN (");
                final int _inputSize = ids.length;
                androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                _stringBuilder.append("\n");
                _stringBuilder.append("        ");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                // SQLite placeholders count from 1, so binding starts at index 1 and follows the
                // array's order.
                int _argIndex = 1;
                for (long _item : ids) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                // The update is committed only if executeUpdateDelete returns without throwing;
                // otherwise endTransaction discards it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
