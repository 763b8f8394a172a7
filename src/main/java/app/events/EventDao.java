/*
 * Maps EventEntity objects to rows of the `events` table and back, and runs the counts, reads,
 * deletes and updates on that table against one RoomDatabase. Fixed-text writes reuse the
 * SharedSQLiteStatement fields, and entity writes go through the two adapters. Reads build a
 * RoomSQLiteQuery on each call and hand it to RxRoom. The Flowable counts therefore re-query
 * whenever `events` is invalidated, and the Single lists query when subscribed. Column values pass
 * through DateConverter, SegmentsConverter and MetadataConverter in both directions, so each
 * converter must read back what it writes. deleteEvents, addEvents and trimEvents wrap the
 * EventStore implementation in a transaction and add no SQL of their own.
 */
package app.events;

import android.database.Cursor;

import app.events2.EventEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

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
import androidx.room.util.StringUtil;

import app.converters.DateConverter;
import app.converters.MetadataConverter;
import app.converters.SegmentsConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Queries and writes for the `events` table; the inherited EventStore methods overridden here run
 * inside a beginTransaction()/setTransactionSuccessful()/endTransaction() bracket on `database`.
 */
public final class EventDao extends EventStore {
	/**
	 * Every statement, cursor and transaction in this class runs against this one database, and
	 * the constructor binds the adapters and shared statements below to it.
	 */
	private final RoomDatabase database;

	/**
	 * Binds all nine columns of an EventEntity for the INSERT; only insertEvents uses it.
	 */
	private final EntityInsertionAdapter<EventEntity> insertAdapter;

	/**
	 * Rewrites every column of the row whose id equals the entity's id; only updateEvents uses it.
	 */
	private final EntityDeletionOrUpdateAdapter<EventEntity> updateAdapter;

	/**
	 * Each shared statement is acquired, bound, executed and released within one call. One
	 * compiled form is reused across calls instead of being recompiled each time.
	 */
	private final SharedSQLiteStatement deleteByUserIdQuery;

	/**
	 * Sets welredorId and time together for one id; updateEvent binds it.
	 */
	private final SharedSQLiteStatement updateWelredorIdQuery;

	/**
	 * Deletes the N rows that sort first by time, where deleteOldestEvents binds N on each call.
	 */
	private final SharedSQLiteStatement deleteOldestQuery;

	/**
	 * Only builds the adapter and statement wrappers; each wrapper supplies its SQL text through
	 * createQuery when it is first used.
	 */
	public EventDao(final RoomDatabase __db) {
		this.database = __db;
		this.insertAdapter = new EntityInsertionAdapter<EventEntity>(__db) {
			@Override
			public String createQuery() {
				// nullif(?, 0) turns an id of 0 into NULL in the insert, so an entity whose id was
				// never set does not write a literal 0 key; any other id is written as given. OR
				// ABORT makes a conflicting row fail the statement and throw.
				return "INSERT OR ABORT INTO `events` (`id`,`userId`,`name`,`time`,`sessionId`,`visitId`,`segments`,`properties`,`welredorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement,
					EventEntity value) {
				// Parameter positions 1 to 9 follow the column list above. Each null field binds
				// SQL NULL rather than text, so the `is NULL` filters in eventsWithoutUser and the
				// other counts can match it.
				statement.bindLong(1, value.getId());
				if (value.getUserId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getUserId());
				}
				if (value.getName() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getName());
				}
				final Long _tmp;
				final DateConverter dateConverter = DateConverter.INSTANCE;
				// The Date is stored as the Long from DateConverter. A null result binds NULL,
				// which SQLite sorts before every stored timestamp under ORDER BY time ASC.
				_tmp = DateConverter.toTimestamp(value.getTime());
				if (_tmp == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, _tmp);
				}
				if (value.getSessionId() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getSessionId());
				}
				if (value.getVisitId() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getVisitId());
				}
				final String _tmp_1;
				final SegmentsConverter segmentsConverter = SegmentsConverter.INSTANCE;
				// Segments and properties are stored as the text their converters produce. The
				// readers below parse that text back with toSegments and fromJson.
				_tmp_1 = SegmentsConverter.fromSegments(value.getSegments());
				if (_tmp_1 == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, _tmp_1);
				}
				final String _tmp_2;
				final MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
				_tmp_2 = MetadataConverter.toJson(value.getProperties());
				if (_tmp_2 == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, _tmp_2);
				}
				if (value.getWelredorId() == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, value.getWelredorId());
				}
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
			@Override
			public String createQuery() {
				// Position 10 is the WHERE id, bound to the same id as position 1, so the row is
				// found and its id stays unchanged. An entity whose id matches no row updates
				// nothing instead of failing.
				return "UPDATE OR ABORT `events` SET `id` = ?,`userId` = ?,`name` = ?,`time` = ?,`sessionId` = ?,`visitId` = ?,`segments` = ?,`properties` = ?,`welredorId` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement,
					EventEntity value) {
				statement.bindLong(1, value.getId());
				if (value.getUserId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getUserId());
				}
				if (value.getName() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getName());
				}
				final Long _tmp;
				final DateConverter dateConverter = DateConverter.INSTANCE;
				_tmp = DateConverter.toTimestamp(value.getTime());
				if (_tmp == null) {
					statement.bindNull(4);
				} else {
					statement.bindLong(4, _tmp);
				}
				if (value.getSessionId() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getSessionId());
				}
				if (value.getVisitId() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getVisitId());
				}
				final String _tmp_1;
				final SegmentsConverter segmentsConverter = SegmentsConverter.INSTANCE;
				_tmp_1 = SegmentsConverter.fromSegments(value.getSegments());
				if (_tmp_1 == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, _tmp_1);
				}
				final String _tmp_2;
				final MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
				_tmp_2 = MetadataConverter.toJson(value.getProperties());
				if (_tmp_2 == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, _tmp_2);
				}
				if (value.getWelredorId() == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, value.getWelredorId());
				}
				statement.bindLong(10, value.getId());
			}
		};
		this.deleteByUserIdQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Comparing with `= ?` means a NULL userId matches no row, so
				// deleteEventsForUser(null) removes nothing, not even rows whose userId is NULL.
				final String _query = "\n"
						+ "        DELETE FROM events\n"
						+ "        WHERE userId = ?\n"
						+ "        ";
				return _query;
			}
		};
		this.updateWelredorIdQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Parameter order is welredorId, then time, then id; updateEvent binds positions
				// 1, 2 and 3 in that order.
				final String _query = "\n"
						+ "        UPDATE events\n"
						+ "        SET welredorId = ?, time = ?\n"
						+ "        WHERE id = ?\n"
						+ "        ";
				return _query;
			}
		};
		this.deleteOldestQuery = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// The subquery picks the ids of the oldest rows by time, with NULL times first in
				// SQLite's ascending order. With five rows and a bound limit of 2, the two
				// earliest rows are removed. In SQLite a negative LIMIT sets no bound, so a
				// negative value deletes every row.
				final String _query = "\n"
						+ "        DELETE FROM events\n"
						+ "        WHERE id IN ( SELECT id\n"
						+ "                      FROM events\n"
						+ "                      ORDER BY time ASC\n"
						+ "                      LIMIT ?)\n"
						+ "    ";
				return _query;
			}
		};
	}

	/**
	 * Removes all rows with the given userId and discards the affected-row count.
	 */
	@Override
	public void deleteEventsForUser(final String userId) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.deleteByUserIdQuery.acquire();
		if (userId == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, userId);
		}
		// The statement is bound before beginTransaction(). release(_stmt) sits in the finally block, so it runs even
		// when execution throws.
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			// setTransactionSuccessful() is reached only when execution returned normally.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByUserIdQuery.release(_stmt);
		}
	}

	/**
	 * Emits the total row count and re-runs on each change RxRoom reports for `events`. Every
	 * re-run reuses the RoomSQLiteQuery acquired here, which goes back to Room's pool only in
	 * finalize.
	 */
	@Override
	public Flowable<Integer> observeEventCount() {
		final String _sql = "\n"
				+ "        SELECT count(*) from events\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The false argument runs the Callable outside a transaction, and the table array names
		// the table whose invalidation triggers a re-query.
		return RxRoom.createFlowable(this.database, false, new String[] {"events"}, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
				try {
					final Integer _result;
					if(_cursor.moveToFirst()) {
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
				}
			}

			// finalize runs when the Callable is garbage collected, after which no further re-run
			// can need the query.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Blocking counterpart of observeEventCount that queries once on the caller's thread and
	 * releases the statement in finally. An empty cursor maps to 0 rather than null because the
	 * return type is a primitive int.
	 */
	@Override
	public int countEvents() {
		final String _sql = "\n"
				+ "        SELECT count(*) from events\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final int _result;
			if(_cursor.moveToFirst()) {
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

	/**
	 * Counts rows whose welredorId equals the literal 'UNPUBLISHED' and whose userId is set; rows
	 * with a NULL userId are left out even when marked 'UNPUBLISHED'. It re-emits on each
	 * invalidation of `events`, as observeEventCount does.
	 */
	@Override
	public Flowable<Integer> observeUnpublishedEventCount() {
		final String _sql = "\n"
				+ "        SELECT COUNT(*) from events\n"
				+ "        WHERE welredorId = 'UNPUBLISHED'\n"
				+ "        AND userId is not NULL\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createFlowable(this.database, false, new String[] {"events"}, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
				try {
					final Integer _result;
					if(_cursor.moveToFirst()) {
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
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * The base method may call protected methods here, such as deleteEventsByIds. Their own
	 * begin/end pairs then nest inside this one and commit only when this outer bracket does.
	 */
	@Override
	public int deleteEvents(final List<Long> ids) {
		this.database.beginTransaction();
		try {
			// All statements issued by the base implementation fall within this single beginTransaction()/endTransaction()
			// bracket; setTransactionSuccessful() is skipped if it throws.
			final int _result = super.deleteEvents(ids);
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Returns how many rows were removed, which can be fewer than limit when the table holds fewer
	 * rows. The int limit is widened to long for bindLong.
	 */
	@Override
	protected int deleteOldestEvents(final int limit) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.deleteOldestQuery.acquire();
		_stmt.bindLong(1, limit);
		this.database.beginTransaction();
		try {
			final int _result = _stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
			this.deleteOldestQuery.release(_stmt);
		}
	}

	/**
	 * Builds `DELETE ... WHERE id IN (...)` with one placeholder per list element, compiling a new
	 * statement on each call because the placeholder count varies. For ids [4, 7, 9],
	 * appendPlaceholders writes `?,?,?` and the loop binds 4, 7 and 9 to positions 1, 2 and 3.
	 */
	@Override
	protected int deleteEventsByIds(final List<Long> ids) {
		this.database.assertNotSuspendingTransaction();
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("\n");
		_stringBuilder.append("        DELETE FROM events");
		_stringBuilder.append("\n");
		_stringBuilder.append("        WHERE id IN (");
		final int _inputSize = ids.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		_stringBuilder.append("\n");
		_stringBuilder.append("        ");
		final String _sql = _stringBuilder.toString();
		final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
		int _argIndex = 1;
		for (Long _item : ids) {
			// A null element binds NULL, which never equals an id under SQL IN, so it uses up a
			// position and deletes nothing.
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindLong(_argIndex, _item);
			}
			_argIndex ++;
		}
		this.database.beginTransaction();
		try {
			// Counts only rows actually deleted, so ids with no stored row make the result smaller
			// than ids.size().
			final int _result = _stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Counts rows whose userId is NULL. LIMIT 1 caps the result rows, and COUNT(*) already yields
	 * a single row, so the emitted value is the full count and not at most 1.
	 */
	@Override
	protected Flowable<Integer> observeEventsWithoutUserCount() {
		final String _sql = "\n"
				+ "        SELECT COUNT(*) FROM events\n"
				+ "        WHERE userId is NULL\n"
				+ "        LIMIT 1\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createFlowable(this.database, false, new String[] {"events"}, new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
				try {
					final Integer _result;
					if(_cursor.moveToFirst()) {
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
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * The varargs array goes to the base method unchanged, and the id list it returns is passed
	 * straight back.
	 */
	@Override
	public List<Long> addEvents(final int limit, final EventEntity... events) {
		this.database.beginTransaction();
		try {
			// Inserting and trimming to `limit` happen within one beginTransaction()/endTransaction() bracket. If the base
			// method throws, setTransactionSuccessful() is skipped for both steps.
			final List<Long> _result = super.addEvents(limit, events);
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Wraps EventStore.trimEvents so that any statements it issues to respect limit commit
	 * together or not at all.
	 */
	@Override
	public void trimEvents(final int limit) {
		this.database.beginTransaction();
		try {
			super.trimEvents(limit);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Lists one user's rows oldest first and leaves out rows whose welredorId is 'INVALID'.
	 * Because `!=` is not true for NULL, rows with a NULL welredorId are left out too. A null
	 * userId matches nothing and gives an empty list.
	 */
	@Override
	public Single<List<EventEntity>> eventsForUser(final String userId) {
		final String _sql = "\n"
				+ "        SELECT * from events\n"
				+ "        WHERE userId = ?\n"
				+ "        AND welredorId != 'INVALID'\n"
				+ "        ORDER BY time ASC\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// The argument is bound when eventsForUser is called, not on subscribe, so every
		// subscription to the returned Single queries that same userId.
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		return RxRoom.createSingle(new Callable<List<EventEntity>>() {
			@Override
			public List<EventEntity> call() throws Exception {
				// Running the query and the full cursor walk inside one transaction gives every
				// row read the same view of the table.
				EventDao.this.database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
					try {
						// Columns are looked up by name from `SELECT *`, so their order in the
						// table does not matter. getColumnIndexOrThrow throws if a column is
						// missing, which aborts the read before any row is built.
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
						final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
						final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
						final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
						final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
						final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
						final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
						final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
						// The list is sized up front from getCount, which matches the number of
						// rows the loop adds.
						final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
						while(_cursor.moveToNext()) {
							final EventEntity _item;
							final long _tmpId;
							// id is read with getLong and no null check, matching the primitive
							// long the entity constructor takes.
							_tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmpUserId;
							if (_cursor.isNull(_cursorIndexOfUserId)) {
								_tmpUserId = null;
							} else {
								_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
							}
							final String _tmpName;
							if (_cursor.isNull(_cursorIndexOfName)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(_cursorIndexOfName);
							}
							final Date _tmpTime;
							final Long _tmp;
							if (_cursor.isNull(_cursorIndexOfTime)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getLong(_cursorIndexOfTime);
							}
							final DateConverter dateConverter = DateConverter.INSTANCE;
							// A NULL time column reaches DateConverter.toDate as a null Long.
							_tmpTime = DateConverter.toDate(_tmp);
							final String _tmpSessionId;
							if (_cursor.isNull(_cursorIndexOfSessionId)) {
								_tmpSessionId = null;
							} else {
								_tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
							}
							final String _tmpVisitId;
							if (_cursor.isNull(_cursorIndexOfVisitId)) {
								_tmpVisitId = null;
							} else {
								_tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
							}
							final List<String> _tmpSegments;
							final String _tmp_1;
							if (_cursor.isNull(_cursorIndexOfSegments)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getString(_cursorIndexOfSegments);
							}
							final SegmentsConverter segmentsConverter = SegmentsConverter.INSTANCE;
							// A NULL segments or properties column passes null to its converter,
							// and the entity receives whatever that converter returns for null.
							_tmpSegments = SegmentsConverter.toSegments(_tmp_1);
							final Map<String, Object> _tmpProperties;
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfProperties)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfProperties);
							}
							final MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
							_tmpProperties = MetadataConverter.fromJson(_tmp_2);
							final String _tmpWelredorId;
							if (_cursor.isNull(_cursorIndexOfWelredorId)) {
								_tmpWelredorId = null;
							} else {
								_tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
							}
							// Constructor arguments follow column order: id, userId, name, time,
							// sessionId, visitId, segments, properties, welredorId.
							_item = new EventEntity(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
							_result.add(_item);
						}
						// setTransactionSuccessful() is reached only after every row has been read. A failure while
						// converting a row skips it, and endTransaction() still runs in the outer finally.
						EventDao.this.database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					EventDao.this.database.endTransaction();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Sets welredorId and time on the row with the given id. An id with no row changes nothing,
	 * and the affected count is not returned.
	 */
	@Override
	public void updateEvent(final long id, final Date time, final String welredorId) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = this.updateWelredorIdQuery.acquire();
		if (welredorId == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, welredorId);
		}
		final Long _tmp;
		final DateConverter dateConverter = DateConverter.INSTANCE;
		// time goes through the same DateConverter.toTimestamp as the insert binding, so updated
		// and inserted rows sort on the same scale; a null time binds NULL.
		_tmp = DateConverter.toTimestamp(time);
		if (_tmp == null) {
			_stmt.bindNull(2);
		} else {
			_stmt.bindLong(2, _tmp);
		}
		_stmt.bindLong(3, id);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.updateWelredorIdQuery.release(_stmt);
		}
	}

	/**
	 * Returns one id per entity in argument order, each being the row id SQLite reports for that
	 * insert.
	 */
	@Override
	protected List<Long> insertEvents(final EventEntity... events) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// All entities are written inside one beginTransaction()/endTransaction() bracket, and setTransactionSuccessful() is reached only if none
			// of the inserts throws.
			final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(events);
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Rows with a NULL userId, oldest first, decoded the same way as in eventsForUser. No
	 * parameter is bound, so the RoomSQLiteQuery is acquired with 0 arguments.
	 */
	@Override
	public Single<List<EventEntity>> eventsWithoutUser() {
		final String _sql = "\n"
				+ "        SELECT * FROM events\n"
				+ "        WHERE userId is NULL\n"
				+ "        ORDER BY time ASC\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<EventEntity>>() {
			@Override
			public List<EventEntity> call() throws Exception {
				EventDao.this.database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
						final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
						final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
						final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
						final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
						final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
						final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
						final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
						final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
						while(_cursor.moveToNext()) {
							final EventEntity _item;
							final long _tmpId;
							_tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmpUserId;
							if (_cursor.isNull(_cursorIndexOfUserId)) {
								_tmpUserId = null;
							} else {
								_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
							}
							final String _tmpName;
							if (_cursor.isNull(_cursorIndexOfName)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(_cursorIndexOfName);
							}
							final Date _tmpTime;
							final Long _tmp;
							if (_cursor.isNull(_cursorIndexOfTime)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getLong(_cursorIndexOfTime);
							}
							final DateConverter dateConverter = DateConverter.INSTANCE;
							_tmpTime = DateConverter.toDate(_tmp);
							final String _tmpSessionId;
							if (_cursor.isNull(_cursorIndexOfSessionId)) {
								_tmpSessionId = null;
							} else {
								_tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
							}
							final String _tmpVisitId;
							if (_cursor.isNull(_cursorIndexOfVisitId)) {
								_tmpVisitId = null;
							} else {
								_tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
							}
							final List<String> _tmpSegments;
							final String _tmp_1;
							if (_cursor.isNull(_cursorIndexOfSegments)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getString(_cursorIndexOfSegments);
							}
							final SegmentsConverter segmentsConverter = SegmentsConverter.INSTANCE;
							_tmpSegments = SegmentsConverter.toSegments(_tmp_1);
							final Map<String, Object> _tmpProperties;
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfProperties)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfProperties);
							}
							final MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
							_tmpProperties = MetadataConverter.fromJson(_tmp_2);
							final String _tmpWelredorId;
							if (_cursor.isNull(_cursorIndexOfWelredorId)) {
								_tmpWelredorId = null;
							} else {
								_tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
							}
							_item = new EventEntity(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
							_result.add(_item);
						}
						EventDao.this.database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					EventDao.this.database.endTransaction();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Rows marked 'UNPUBLISHED' that have a userId, oldest first. It uses the same WHERE clause as
	 * observeUnpublishedEventCount, so that count equals the size of this list when both read the
	 * same table state.
	 */
	@Override
	public Single<List<EventEntity>> unpublishedEvents() {
		final String _sql = "\n"
				+ "        SELECT * from events\n"
				+ "        WHERE welredorId = 'UNPUBLISHED'\n"
				+ "        AND userId is not NULL\n"
				+ "        ORDER BY time ASC\n"
				+ "        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<EventEntity>>() {
			@Override
			public List<EventEntity> call() throws Exception {
				EventDao.this.database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(EventDao.this.database, _statement, false, null);
					try {
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
						final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
						final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
						final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
						final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
						final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
						final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
						final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
						final int _cursorIndexOfWelredorId = CursorUtil.getColumnIndexOrThrow(_cursor, "welredorId");
						final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
						while(_cursor.moveToNext()) {
							final EventEntity _item;
							final long _tmpId;
							_tmpId = _cursor.getLong(_cursorIndexOfId);
							final String _tmpUserId;
							if (_cursor.isNull(_cursorIndexOfUserId)) {
								_tmpUserId = null;
							} else {
								_tmpUserId = _cursor.getString(_cursorIndexOfUserId);
							}
							final String _tmpName;
							if (_cursor.isNull(_cursorIndexOfName)) {
								_tmpName = null;
							} else {
								_tmpName = _cursor.getString(_cursorIndexOfName);
							}
							final Date _tmpTime;
							final Long _tmp;
							if (_cursor.isNull(_cursorIndexOfTime)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getLong(_cursorIndexOfTime);
							}
							final DateConverter dateConverter = DateConverter.INSTANCE;
							_tmpTime = DateConverter.toDate(_tmp);
							final String _tmpSessionId;
							if (_cursor.isNull(_cursorIndexOfSessionId)) {
								_tmpSessionId = null;
							} else {
								_tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
							}
							final String _tmpVisitId;
							if (_cursor.isNull(_cursorIndexOfVisitId)) {
								_tmpVisitId = null;
							} else {
								_tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
							}
							final List<String> _tmpSegments;
							final String _tmp_1;
							if (_cursor.isNull(_cursorIndexOfSegments)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getString(_cursorIndexOfSegments);
							}
							final SegmentsConverter segmentsConverter = SegmentsConverter.INSTANCE;
							_tmpSegments = SegmentsConverter.toSegments(_tmp_1);
							final Map<String, Object> _tmpProperties;
							final String _tmp_2;
							if (_cursor.isNull(_cursorIndexOfProperties)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getString(_cursorIndexOfProperties);
							}
							final MetadataConverter metadataConverter = MetadataConverter.INSTANCE;
							_tmpProperties = MetadataConverter.fromJson(_tmp_2);
							final String _tmpWelredorId;
							if (_cursor.isNull(_cursorIndexOfWelredorId)) {
								_tmpWelredorId = null;
							} else {
								_tmpWelredorId = _cursor.getString(_cursorIndexOfWelredorId);
							}
							_item = new EventEntity(_tmpId,_tmpUserId,_tmpName,_tmpTime,_tmpSessionId,_tmpVisitId,_tmpSegments,_tmpProperties,_tmpWelredorId);
							_result.add(_item);
						}
						EventDao.this.database.setTransactionSuccessful();
						return _result;
					} finally {
						_cursor.close();
					}
				} finally {
					EventDao.this.database.endTransaction();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Returns the total rows changed across all entities. handleMultiple runs the UPDATE once per
	 * entity, so an entity whose id is absent adds 0 to the total.
	 */
	@Override
	public int updateEvents(final List<EventEntity> events) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// Each entity is matched to a stored row by its id. setTransactionSuccessful() is reached only if every
			// update returned normally.
			final int _result = this.updateAdapter.handleMultiple(events);
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
		}
	}

	// This DAO needs no additional type converters.
	public static List<Class<?>> emptyClasses() {
		// Collections.emptyList returns an immutable list, so callers cannot add to it.
		return Collections.emptyList();
	}
}
