// Adapter: androidx.room.util.DBUtil under the package name the decompiled DAOs use.
package s4;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class DBUtil {
    private DBUtil() {
    }

    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return androidx.room.util.DBUtil.query(database, query, maybeCopy, signal);
    }

    public static CancellationSignal createCancellationSignal() {
        return androidx.room.util.DBUtil.createCancellationSignal();
    }
}
