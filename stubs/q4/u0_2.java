// Adapter: R8's minified name for androidx.room.SharedSQLiteStatement (e = createQuery, b = acquire, h = release).
package q4;

import androidx.room.SharedSQLiteStatement;

import u4.m_2;

public abstract class u0_2 extends SharedSQLiteStatement {
    public u0_2(m0_2 database) {
        super(database);
    }

    public abstract String e();

    @Override
    protected String createQuery() {
        return e();
    }

    public m_2 b() {
        return new m_2(acquire());
    }

    public void h(m_2 statement) {
        release(statement.unwrap());
    }
}
