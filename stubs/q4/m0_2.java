// Adapter: R8's minified name for androidx.room.RoomDatabase (d = assertNotSuspendingTransaction, e = beginTransaction, E = setTransactionSuccessful, j = endTransaction, g = compileStatement); a_2 = its Builder.
package q4;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import u4.m_2;

public abstract class m0_2 extends RoomDatabase {
    public void d() {
        assertNotSuspendingTransaction();
    }

    public void e() {
        beginTransaction();
    }

    public void E() {
        setTransactionSuccessful();
    }

    public void j() {
        endTransaction();
    }

    public m_2 g(String sql) {
        return new m_2(compileStatement(sql));
    }

    /** RoomDatabase.Builder: f = fallbackToDestructiveMigrationFrom, b = addMigrations, g = fallbackToDestructiveMigrationOnDowngrade, d = build. */
    public static final class a_2<T extends m0_2> {
        final RoomDatabase.Builder<T> builder;

        a_2(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public a_2<T> f(int... startVersions) {
            builder.fallbackToDestructiveMigrationFrom(startVersions);
            return this;
        }

        public a_2<T> b(Migration... migrations) {
            builder.addMigrations(migrations);
            return this;
        }

        public a_2<T> g() {
            builder.fallbackToDestructiveMigrationOnDowngrade();
            return this;
        }

        public T d() {
            return builder.build();
        }
    }
}
