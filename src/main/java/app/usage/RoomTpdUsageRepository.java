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

import q4.j_2;
import q4.k_2;
import q4.m0_2;
import androidx.room.RoomSQLiteQuery;
import q4.r0_2;
import q4.u0_2;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import u4.m_2;

/**
 * Room-backed store for the tpd_usage table; segments are kept as JSON text and time as a
 * timestamp.
 */
public final class RoomTpdUsageRepository extends TpdUsageRepository {
    private final m0_2 database;

    private final k_2<TpdUsage> insertAdapter;

    private final j_2<TpdUsage> deleteAdapter;
    private final u0_2 deleteAllAdapter;


    public RoomTpdUsageRepository(m0_2 __db) {
        this.database = __db;
        this.insertAdapter = new k_2<TpdUsage>(__db) {
            @Override
            public String e() {
                // nullif binds an id of 0 as NULL, so 0 means no id assigned yet. OR ABORT makes a
                // conflicting row fail the statement instead of replacing the existing row.
                return "INSERT OR ABORT INTO `tpd_usage` (`id`,`time`,`userId`,`tpdSegments`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(m_2 statement, TpdUsage value) {
                // The id is always bound, even when 0; the SQL turns 0 into NULL.
                statement.b0(1, value.getId());
                DateConverter dateConverter = DateConverter.INSTANCE;
                Long _tmp = DateConverter.toTimestamp(value.getTime());
                // A time the converter cannot turn into a timestamp is stored as NULL.
                if (_tmp == null) {
                    statement.F0(2);
                } else {
                    statement.b0(2,( _tmp));
                }
                if (value.getUserId() == null) {
                    statement.F0(3);
                } else {
                    statement.H(3, value.getUserId());
                }
                MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
                // Segments are written as JSON text; a null result is stored as NULL.
                String _tmp_1 = MetadataConverter.toJson(value.getTpdSegments());
                if (_tmp_1 == null) {
                    statement.F0(4);
                } else {
                    statement.H(4, _tmp_1);
                }
            }
        };
        this.deleteAdapter = new j_2<TpdUsage>(__db) {
            @Override
            public String e() {
                return "DELETE FROM `tpd_usage` WHERE `id` = ?";
            }

            @Override
            public void i(m_2 statement, TpdUsage value) {
                statement.b0(1, value.getId());
            }
        };
        this.deleteAllAdapter = new u0_2(__db) {
            @Override
            public String e() {
                return "\n        DELETE FROM tpd_usage\n    ";
            }
        };
    }

    @Override
    protected int countAll() {
        String _sql = "\n        SELECT COUNT(*) from tpd_usage \n        ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.d();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            int _result;
            // Returns 0 if the cursor has no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        }finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.d();
        m_2 _stmt = deleteAllAdapter.b();
        // E() is reached only if the delete does not throw; j() runs on every path.
        database.e();
        try {
            _stmt.I();
            database.E();
        } finally {
            database.j();
            deleteAllAdapter.h(_stmt);
        }
    }

    @Override
    public int delete(TpdUsage tpdUsage) {
        database.d();
        database.e();
        try {
            int _result = deleteAdapter.j(tpdUsage);
            database.E();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    public Flowable<List<TpdUsage>> observeAll() {
        // Rows come back oldest first.
        final String _sql = "\n        SELECT * from tpd_usage \n        ORDER BY time ASC\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return r0_2.a(database, true, new String[]{"tpd_usage"}, new Callable<List<TpdUsage>>() {
            // The statement is built once and reused by every call(); it is released only when
            // this callable is finalized.
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TpdUsage> call() throws Exception {
                database.e();
                try {
                    // Rows are read between e() and j(), and E() runs only after all of them are
                    // read.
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
                                // The JSON text, possibly null, is turned back into the segments
                                // map.
                                reverseMetadata = MetadataConverter.fromJson(_tmpTpdSegments);
                            _result.add(new TpdUsage(_tmpId, _tmpTime, _tmpUserId, reverseMetadata));
                        }
                        database.E();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.j();
                }
            }
        });
    }

    @Override
    protected long insert(TpdUsage tpdUsage) {
        database.d();
        database.e();
        try {
            long _result = insertAdapter.k(tpdUsage);
            database.E();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    public List<Long> insertIfUnderLimit(int usageLimit, TpdUsage usage) throws IOException {
        // The lookup, count and insert of the base method all run between e() and j(). E() is
        // skipped if any of them throws, including IOException.
        database.e();
        try {
            List<Long> _result = super.insertIfUnderLimit(usageLimit, usage);
            database.E();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    protected List<TpdUsage> getLatestForUser(String userId) throws IOException {
        // Newest row first with LIMIT 1, so the list holds zero or one usage.
        final String _sql = "\n        SELECT * from tpd_usage \n        WHERE userId = ?\n        ORDER BY time DESC\n        LIMIT 1\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and in SQL `userId = NULL` never matches, so a null user
        // always gets an empty list.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.d();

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
            _cursor.close();
            // Unlike observeAll, this statement is released after every query.
            _statement.release();
        }
    }

    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
