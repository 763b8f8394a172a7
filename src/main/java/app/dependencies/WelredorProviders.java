/*
 * Builds shared infrastructure: a Moshi instance with extra adapter factories, a Room database,
 * and a state value for SdkConfiguration kept in preferences. Each public provide method only
 * calls its private builder. Moshi and the database are built anew on every call, so anything that
 * needs a single instance must keep it. The config store takes Moshi as a parameter, so it can
 * reuse the instance from provideMoshi.
 */
package app.dependencies;

import android.content.Context;

import com.welredor.android.common.moshi.DateAdapter;
import com.welredor.android.common.moshi.PlatformAdapter;
import com.welredor.android.common.room.WelredorDb;
import com.welredor.android.config.api.model.SdkConfiguration;
import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import app.data.PreferenceStore;
import app.data.StateValue;
import app.data.StateValueFactory;
import app.json.AnyJsonAdapterFactory;
import app.json.EitherJsonAdapterFactory;
import app.json.OptionJsonAdapterFactory;
import app.json.PairJsonAdapterFactory;
import app.report.ErrorReporter;

import androidx.room.Room;

public final class WelredorProviders {
    private static final StateValue<SdkConfiguration> createConfigStore(Context context, Moshi moshi, ErrorReporter errorReporter) {
        // Preferences are stored under the name "configs". SdkConfiguration values go through the
        // given Moshi.
        return new StateValueFactory(new PreferenceStore("configs", context, moshi), moshi, errorReporter).create(SdkConfiguration.class);
    }

    private static final WelredorDb createDatabase(Context context, String name) {
        // The file name is the given name plus ".db", so "cache" gives "cache.db". A database at
        // schema version 1 is dropped and recreated rather than migrated.
        androidx.room.RoomDatabase.Builder builder = Room.databaseBuilder(context, WelredorDb.class, name + ".db").fallbackToDestructiveMigrationFrom(1);
        // Exactly four migrations are registered. Any other upgrade step without a migration makes
        // Room fail when it opens the database, since only version 1 and downgrades are set to be
        // destructive.
        androidx.room.migration.Migration[] migrations = new androidx.room.migration.Migration[4];
        WelredorDb.e_2 companion = WelredorDb.p;
        migrations[0] = companion.a();
        migrations[1] = companion.b();
        migrations[2] = companion.c();
        migrations[3] = companion.d();
        // A downgrade, meaning an installed schema newer than this code expects, also wipes the
        // database.
        androidx.room.RoomDatabase database = builder.addMigrations(migrations).fallbackToDestructiveMigrationOnDowngrade().build();
        Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context,\u2026ngrade()\n        .build()");
        return (WelredorDb) database;
    }

    private static final Moshi createMoshi() {
        // Moshi tries adapters in the order they were added, so the option, either, pair and any
        // factories are consulted before the date and platform adapters.
        Moshi moshi = new Moshi.Builder().add(OptionJsonAdapterFactory.FACTORY).add(EitherJsonAdapterFactory.FACTORY).add(PairJsonAdapterFactory.FACTORY).add(AnyJsonAdapterFactory.FACTORY).add(DateAdapter.a).add(PlatformAdapter.a).build();
        Intrinsics.checkNotNullExpressionValue(moshi, "Builder()\n        .add(O…Adapter)\n        .build()");
        return moshi;
    }

    public static final StateValue<SdkConfiguration> provideConfigStore(Context context, Moshi moshi, ErrorReporter errorReporter) {
        return createConfigStore(context, moshi, errorReporter);
    }

    public static final WelredorDb provideDatabase(Context context, String name) {
        return createDatabase(context, name);
    }

    public static final Moshi provideMoshi() {
        return createMoshi();
    }
}
