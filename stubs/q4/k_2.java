// Adapter: R8's minified name for androidx.room.EntityInsertionAdapter (e = createQuery, i = bind, k = insertAndReturnId, l = insertAndReturnIdsList).
package q4;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import u4.m_2;

public abstract class k_2<T> extends EntityInsertionAdapter<T> {
    public k_2(m0_2 database) {
        super(database);
    }

    public abstract String e();

    public abstract void i(m_2 statement, T entity);

    @Override
    protected String createQuery() {
        return e();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        i(new m_2(statement), entity);
    }

    public long k(T entity) {
        return insertAndReturnId(entity);
    }

    public List<Long> l(T[] entities) {
        return insertAndReturnIdsList(entities);
    }
}
