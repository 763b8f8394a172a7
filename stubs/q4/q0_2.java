// Adapter: R8's minified name for androidx.room.RoomSQLiteQuery (s = acquire, z = release, F0 = bindNull, b0/H = bindLong or bindString by type).
package q4;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class q0_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private q0_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static q0_2 s(String sql, int argumentCount) {
        return new q0_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void z() {
        query.release();
    }

    public void F0(int index) {
        query.bindNull(index);
    }

    public void b0(int index, long value) {
        query.bindLong(index, value);
    }

    public void b0(int index, String value) {
        query.bindString(index, value);
    }

    public void H(int index, long value) {
        query.bindLong(index, value);
    }

    public void H(int index, String value) {
        query.bindString(index, value);
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
