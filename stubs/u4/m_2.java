// Adapter: R8's minified name for androidx.sqlite.db.SupportSQLiteStatement (F0 = bindNull, b0/H = bindLong or bindString by type, O = bindDouble, I = executeUpdateDelete).
package u4;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class m_2 {
    final SupportSQLiteStatement statement;

    public m_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public SupportSQLiteStatement unwrap() {
        return statement;
    }

    public void F0(int index) {
        statement.bindNull(index);
    }

    public void b0(int index, long value) {
        statement.bindLong(index, value);
    }

    public void b0(int index, String value) {
        statement.bindString(index, value);
    }

    public void H(int index, long value) {
        statement.bindLong(index, value);
    }

    public void H(int index, String value) {
        statement.bindString(index, value);
    }

    public void O(int index, double value) {
        statement.bindDouble(index, value);
    }

    public int I() {
        return statement.executeUpdateDelete();
    }
}
