package com.welredor.android.common.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.AliasDao;
import app.errordb.ErrorDao;
import app.events.EventStore;
import app.metrics2.MetricDaoBase;
import app.usage.TpdUsageRepository;

import androidx.room.RoomDatabase;

/**
 * The SDK's Room database: events, errors, metrics with their contexts, third-party-data usage and
 * aliases. Room builds {@link WelredorDb_Impl} for it.
 */
public abstract class WelredorDb extends RoomDatabase {
    static final int VERSION = 6;

    /** The migrations the SDK hands to the builder (versions 1 and older are rebuilt instead). */
    public static final e_2 p = new e_2();

    public abstract EventStore eventDao();

    public abstract ErrorDao errorDao();

    public abstract MetricDaoBase metricDao();

    public abstract TpdUsageRepository tpdUsageDao();

    public abstract AliasDao aliasDao();

    /** Migrations between the stored versions: each brings in the tables an older file lacks. */
    public static final class e_2 {
        e_2() {
        }

        public androidx.room.migration.Migration a() {
            return new AddMissingTables(2, 3);
        }

        public androidx.room.migration.Migration b() {
            return new AddMissingTables(3, 4);
        }

        public androidx.room.migration.Migration c() {
            return new AddMissingTables(4, 5);
        }

        public androidx.room.migration.Migration d() {
            return new AddMissingTables(5, VERSION);
        }
    }

    static final class AddMissingTables extends androidx.room.migration.Migration {
        AddMissingTables(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            WelredorDb_Impl.createTables(db);
        }
    }
}
