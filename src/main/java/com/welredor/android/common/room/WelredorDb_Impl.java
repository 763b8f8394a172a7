/*
 * Opens the SDK's SQLite file through Room. createTables holds the schema of six tables and is run
 * both on first creation and by WelredorDb's migrations, while TABLES lists the same names for
 * dropping, clearing and change tracking. The open helper stamps the file with an identity hash
 * built from VERSION. Each DAO getter builds its object on first use and returns that instance
 * afterwards.
 */
package com.welredor.android.common.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.AliasDao;
import app.data.AliasDao_Impl;
import app.errordb.ErrorDao;
import app.errordb.ErrorDao2;
import app.events.EventDao;
import app.events.EventStore;
import app.metrics2.MetricDao;
import app.metrics2.MetricDaoBase;
import app.usage.RoomTpdUsageRepository;
import app.usage.TpdUsageRepository;

import java.util.HashMap;

/**
 * What Room generates for {@link WelredorDb}: the open helper that creates the tables and the DAO
 * getters.
 */
public final class WelredorDb_Impl extends WelredorDb {
    /**
     * With VERSION at 6 this is "welredor-db-6", so the hash changes whenever the version does.
     */
    static final String IDENTITY_HASH = "welredor-db-" + VERSION;

    /**
     * Must name exactly the tables createTables makes; the drop, clear and tracker steps act only
     * on names listed here.
     */
    private static final String[] TABLES = {"events", "errors", "metrics", "metric_contexts", "tpd_usage", "aliases"};

    /**
     * Volatile so the double-checked getters below never hand another thread a half-built DAO.
     */
    private volatile EventStore eventDao;

    private volatile ErrorDao errorDao;

    private volatile MetricDaoBase metricDao;

    private volatile TpdUsageRepository tpdUsageDao;

    private volatile AliasDao aliasDao;

    /**
     * Every statement uses IF NOT EXISTS, so on a file that already has some tables it only adds
     * the missing ones, which is what lets the migrations reuse it. aliases is keyed by tag alone,
     * so one row per tag.
     */
    static void createTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `sessionId` TEXT, `visitId` TEXT, `segments` TEXT NOT NULL, `properties` TEXT NOT NULL, `welredorId` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `errors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT, `sdkVersion` TEXT, `qlRuntimeVersion` TEXT, `welredorJavascriptVersion` TEXT, `timeStamp` INTEGER, `userId` TEXT, `errorMessage` TEXT, `stackTrace` TEXT, `additionDetails` TEXT, `hostApp` TEXT, `device` TEXT, `isPublished` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `metrics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` REAL NOT NULL, `time` INTEGER, `contextId` INTEGER NOT NULL, `dimensions` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `metric_contexts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventCount` INTEGER NOT NULL, `segmentCount` INTEGER NOT NULL, `referrer` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tpd_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `userId` TEXT, `tpdSegments` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `aliases` (`tag` TEXT NOT NULL, `identity` TEXT NOT NULL, `priority` INTEGER, `expiry` INTEGER, PRIMARY KEY(`tag`))");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                createTables(db);
                // The master table and its hash row let a later open recognise this schema
                // version.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Records the open connection in RoomDatabase's field, then starts change tracking
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every found schema as valid, so opening goes on without comparing
                // columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same hash serves as identity and legacy hash, so a file carrying it matches either
        // check.
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; each table in TABLES is watched for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room forbids this on the main thread; the deletes share one transaction, so all tables
        // are emptied or none.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends the write-ahead log is checkpointed, and VACUUM runs only
            // outside a transaction, since SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventStore eventDao() {
        // The first caller builds the DAO under the database's lock; later callers read the
        // volatile field without locking. The other getters work the same way.
        if (eventDao == null) {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EventDao(this);
                }
            }
        }
        return eventDao;
    }

    @Override
    public ErrorDao errorDao() {
        if (errorDao == null) {
            synchronized (this) {
                if (errorDao == null) {
                    errorDao = new ErrorDao2(this);
                }
            }
        }
        return errorDao;
    }

    @Override
    public MetricDaoBase metricDao() {
        if (metricDao == null) {
            synchronized (this) {
                if (metricDao == null) {
                    metricDao = new MetricDao(this);
                }
            }
        }
        return metricDao;
    }

    @Override
    public TpdUsageRepository tpdUsageDao() {
        if (tpdUsageDao == null) {
            synchronized (this) {
                if (tpdUsageDao == null) {
                    tpdUsageDao = new RoomTpdUsageRepository(this);
                }
            }
        }
        return tpdUsageDao;
    }

    @Override
    public AliasDao aliasDao() {
        if (aliasDao == null) {
            synchronized (this) {
                if (aliasDao == null) {
                    aliasDao = new AliasDao_Impl(this);
                }
            }
        }
        return aliasDao;
    }
}
