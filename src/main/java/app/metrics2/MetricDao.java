/*
 * Room data access for the metrics and metric_contexts tables, implementing the abstract
 * operations of MetricDaoBase. Inserts and deletes go through four prebuilt adapters, and each
 * single write runs in its own short transaction. Queries acquire a pooled RoomSQLiteQuery, read
 * columns by name into model objects, then close the cursor and release the query. insertMetrics
 * and addMetric run the base-class logic inside one outer transaction, so the database work done
 * in that call commits or rolls back as one unit. The two observe methods return Flowables that
 * run their query again whenever Room reports a change to the named table.
 */
package app.metrics2;

import android.database.Cursor;

import app.converters.DateConverter;
import app.converters.MetadataConverter;
import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;

import io.reactivex.Flowable;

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

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MetricDao extends MetricDaoBase {
    private final RoomDatabase database;
    /**
     * Writes one metrics row. Its conflict rule is ABORT, so a duplicate id throws.
     */
    private final EntityInsertionAdapter<MetricEntry> metricInsertionAdapter;
    /**
     * Writes one metric_contexts row. Its conflict rule is IGNORE, so a duplicate id is skipped
     * silently.
     */
    private final EntityInsertionAdapter<MetricRequestContext> contextInsertionAdapter;
    /**
     * Deletes metrics rows, matching on id only.
     */
    private final EntityDeletionOrUpdateAdapter<MetricEntry> metricDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<MetricRequestContext> contextDeletionAdapter;

    /**
     * Builds the four adapters once. Room compiles each statement the first time it is used and
     * reuses it after that.
     */
    public MetricDao(final RoomDatabase database) {
        this.database = database;
        // Bind positions must match the column list in createQuery(): id, name, value, time, contextId,
        // dimensions.
        this.metricInsertionAdapter = new EntityInsertionAdapter<MetricEntry>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final MetricEntry metric) {
                // Because the statement wraps this placeholder in nullif(?, 0), an id of 0 becomes
                // NULL and SQLite assigns a new rowid. Example: id 0 gives a fresh id, while id 7
                // inserts row 7 or aborts if row 7 already exists.
                statement.bindLong(1, metric.getId());
                if (metric.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, (String) metric.getName());
                }

                statement.bindDouble(3, metric.getValue());
                // The Date is turned into a Long by DateConverter, and a null result is stored as
                // SQL NULL.
                final Long timestamp = DateConverter.INSTANCE.toTimestamp(metric.getTime());
                if (timestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timestamp);
                }

                statement.bindLong(5, metric.getContextId());
                // The dimensions map is stored as JSON text from MetadataConverter, and a null
                // result is stored as SQL NULL.
                final String json = MetadataConverter.INSTANCE.toJson(metric.getDimensions());
                if (json == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, json);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `metrics` (`id`,`name`,`value`,`time`,`contextId`,`dimensions`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };

        this.contextInsertionAdapter = new EntityInsertionAdapter<MetricRequestContext>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final MetricRequestContext requestContext) {
                // The same nullif rule applies: an id of 0 lets SQLite choose the context id.
                statement.bindLong(1, requestContext.getId());
                statement.bindLong(2, requestContext.getEventCount());
                statement.bindLong(3, requestContext.getSegmentCount());
                if (requestContext.getReferrer() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, (String) requestContext.getReferrer());
                }

            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row whose id already exists is not inserted, and no exception
                // is raised.
                return "INSERT OR IGNORE INTO `metric_contexts` (`id`,`eventCount`,`segmentCount`,`referrer`) VALUES (nullif(?, 0),?,?,?)";
            }
        };

        this.metricDeletionAdapter = new EntityDeletionOrUpdateAdapter<MetricEntry>(database) {
            @Override
            public String createQuery() {
                // Only the id column identifies the row, so every other field of the entity is
                // ignored.
                return "DELETE FROM `metrics` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MetricEntry entity) {
                statement.bindLong(1, entity.getId());
            }
        };

        this.contextDeletionAdapter = new EntityDeletionOrUpdateAdapter<MetricRequestContext>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `metric_contexts` WHERE `id` = ?";
            }

            @Override
            public void bind(
                    final SupportSQLiteStatement statement, final MetricRequestContext entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public int count() {
        // Counts every row in metrics, whatever its context.
        final String sql = "\n"
                + "        SELECT count(*) from metrics\n"
                + "        ";
        // The query comes from Room's pool, and the finally block below returns it with release().
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false argument asks for a cursor that is not copied into memory first. The null
        // argument means no cancellation signal is used.
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);

        try {
            final int result;
            // count(*) always yields one row. The 0 branch only guards against a cursor with no
            // rows.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertMetrics(
            final MetricRequestContext context,
            final List<MetricEntry> metrics
    ) {
        // setTransactionSuccessful() is reached only if the base-class work returns normally, while endTransaction() runs on every
        // path. Keep setTransactionSuccessful() as the last statement inside the try.
        this.database.beginTransaction();

        try {
            // The base-class work runs inside the transaction opened above. Any transactions
            // nested inside it join this outer one.
            super.insertMetrics(context, metrics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    protected int deleteContexts(final MetricRequestContext requestContext) {
        // assertNotSuspendingTransaction() comes before beginTransaction() here, the same order used by every single-statement write in this
        // class.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        final int result;
        try {
            // Returns how many rows were deleted, which is 0 when no context has this id.
            result = this.contextDeletionAdapter.handle(requestContext) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    protected int deleteMetrics(final MetricEntry... metrics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        final int result;
        try {
            // handleMultiple adds up the rows deleted for each entity. An empty array deletes
            // nothing and returns 0.
            result = this.metricDeletionAdapter.handleMultiple(metrics) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    protected List<MetricRequestContext> findContext(
            final int segmentCount,
            final int eventCount,
            final String referrer
    ) {
        // Because of LIMIT 1, the returned list holds at most one context.
        final String sql = "\n"
                + "        SELECT * from metric_contexts\n"
                + "        WHERE segmentCount = ?\n"
                + "        AND eventCount = ?\n"
                + "        AND referrer = ?\n"
                + "        LIMIT 1\n"
                + "    ";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
        query.bindLong(1, segmentCount);
        query.bindLong(2, eventCount);
        // SQL compares NULL with "=" as unknown, so a null referrer matches no row and the method
        // returns an empty list.
        if (referrer == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, referrer);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);

        try {
            // Columns are looked up by name, so the order of columns in the table does not matter.
            // A missing column throws IllegalArgumentException.
            final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int eventCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventCount");
            final int segmentCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "segmentCount");
            final int referrerIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
            // The list is sized to the number of rows so that it does not grow while rows are
            // added.
            final List<MetricRequestContext> result =
                    new ArrayList<MetricRequestContext>(cursor.getCount());

            // A new cursor sits before the first row, so the first moveToNext() lands on row one.
            while (cursor.moveToNext()) {
                final MetricRequestContext item = new MetricRequestContext(
                        cursor.getLong(idIndex),
                        cursor.getInt(eventCountIndex),
                        cursor.getInt(segmentCountIndex),
                        cursor.isNull(referrerIndex) ? null : cursor.getString(referrerIndex)
                );

                result.add(item);
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flowable<List<MetricEntry>> observeMetricsByContext(final long contextId) {
        // Emits every metric row whose contextId matches. An unknown id gives an empty list.
        final String sql = "\n"
                + "        SELECT * from metrics\n"
                + "        WHERE contextId = ?\n"
                + "    ";
        // This query object is shared by every run of the callable below, so it is not released
        // after each read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, contextId);
        // The true argument asks Room to run the callable in a transaction. The table array means
        // any change to metrics triggers a fresh emission.
        return RxRoom.createFlowable(
                this.database, true, new String[]{"metrics"}, new Callable<List<MetricEntry>>() {
                    @Override
                    protected void finalize() {
                        // Release happens only when the callable is garbage-collected, because
                        // each emission reuses the same bound query.
                        query.release();
                    }

                    @Override
                    public List<MetricEntry> call() throws Exception {
                        // The explicit transaction gives one consistent view of the table while
                        // all rows are mapped.
                        MetricDao.this.database.beginTransaction();

                        final List<MetricEntry> result;
                        try {
                            final Cursor cursor = androidx.room.util.DBUtil.query(
                                    MetricDao.this.database, query, false, null
                            );

                            try {
                                final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                                final int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                                final int valueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "value");
                                final int timeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time");
                                final int requestContextIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contextId");
                                final int metadataIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dimensions");
                                result = new ArrayList<MetricEntry>(cursor.getCount());

                                while (cursor.moveToNext()) {
                                    final MetricEntry metric = new MetricEntry(
                                            cursor.getLong(idIndex),
                                            cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                                            cursor.getDouble(valueIndex),
                                            DateConverter.INSTANCE.toDate(cursor.isNull(timeIndex) ? null : cursor.getLong(timeIndex)),
                                            cursor.getLong(requestContextIndex),
                                            MetadataConverter.INSTANCE.fromJson(cursor.isNull(metadataIndex) ? null : cursor.getString(metadataIndex))
                                    );
                                    result.add(metric);
                                }

                                // setTransactionSuccessful() follows the read loop, so it is reached only when every row
                                // mapped without throwing.
                                MetricDao.this.database.setTransactionSuccessful();
                            } finally {
                                // The cursor is closed before endTransaction runs, because the
                                // inner finally completes before the outer one.
                                cursor.close();
                            }
                        } finally {
                            MetricDao.this.database.endTransaction();
                        }

                        // The list is returned only after the transaction has ended. If mapping
                        // threw, the exception propagates instead.
                        return result;
                    }
                }
        );
    }

    @Override
    protected int countMetricsByContext(final long contextId) {
        // Counts only the metrics that belong to one context, and returns 0 for an id with no
        // rows.
        final String sql = "\n"
                + "        SELECT count(*) from metrics\n"
                + "        WHERE contextId = ?\n"
                + "    ";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, contextId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);

        try {
            final int result;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void addMetric(
            final int segmentCount,
            final int eventCount,
            final String referrer,
            final String name,
            final double value,
            final Map<String, ? extends Object> metadata,
            final Date timestamp
    ) {
        // If the base-class call throws, the transaction is ended without being marked successful,
        // so its writes roll back.
        this.database.beginTransaction();

        try {
            // Wrapped the same way as insertMetrics: the base-class work either completes before
            // setTransactionSuccessful(), or the exception skips setTransactionSuccessful() and only endTransaction() runs.
            super.addMetric(
                    segmentCount, eventCount, referrer, name, value, metadata, timestamp
            );
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    protected long insertContextEntity(final MetricRequestContext requestContext) {
        // The same guard-then-begin order is used as in the delete methods.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        final long result;
        try {
            // Returns the new rowid. Under OR IGNORE, a skipped duplicate returns -1 instead.
            result = this.contextInsertionAdapter.insertAndReturnId(requestContext);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    protected long insertMetricEntity(final MetricEntry metric) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        final long result;
        try {
            // Returns the new rowid. A duplicate id makes SQLite throw a constraint exception,
            // which propagates after endTransaction rolls the write back.
            result = this.metricInsertionAdapter.insertAndReturnId(metric);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public Flowable<List<MetricRequestContext>> observeContexts() {
        // Emits every context in ascending id order. A new list is emitted after each change to
        // metric_contexts.
        final String sql = "\n"
                + "        SELECT * from metric_contexts\n"
                + "        ORDER BY id ASC\n"
                + "        ";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        return RxRoom.createFlowable(
                this.database,
                true,
                new String[]{"metric_contexts"},
                new Callable<List<MetricRequestContext>>() {
                    @Override
                    protected void finalize() {
                        // As with the metrics query, the shared query is released only when its
                        // callable is collected.
                        query.release();
                    }

                    @Override
                    public List<MetricRequestContext> call() throws Exception {
                        MetricDao.this.database.beginTransaction();

                        final List<MetricRequestContext> result;
                        try {
                            final Cursor cursor = androidx.room.util.DBUtil.query(
                                    MetricDao.this.database, query, false, null
                            );

                            try {
                                final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                                final int eventCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventCount");
                                final int segmentCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "segmentCount");
                                final int referrerIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "referrer");
                                result = new ArrayList<MetricRequestContext>(cursor.getCount());

                                while (cursor.moveToNext()) {
                                    final MetricRequestContext context =
                                            new MetricRequestContext(
                                                    cursor.getLong(idIndex),
                                                    cursor.getInt(eventCountIndex),
                                                    cursor.getInt(segmentCountIndex),
                                                    cursor.isNull(referrerIndex) ? null : cursor.getString(referrerIndex)
                                            );
                                    result.add(context);
                                }

                                // setTransactionSuccessful() is reached only after every row has
                                // mapped without throwing.
                                MetricDao.this.database.setTransactionSuccessful();
                            } finally {
                                cursor.close();
                            }
                        } finally {
                            MetricDao.this.database.endTransaction();
                        }

                        return result;
                    }
                }
        );
    }

    /**
     * This DAO needs no type converters from Room at creation time, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
