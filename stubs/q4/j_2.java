// Adapter: R8's minified name for androidx.room.EntityDeletionOrUpdateAdapter (e = createQuery, i = bind, j = handle, k/l = handleMultiple).
package q4;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import u4.m_2;

public abstract class j_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public j_2(m0_2 database) {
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

    public int j(T entity) {
        return handle(entity);
    }

    public int k(Iterable<? extends T> entities) {
        return handleMultiple(entities);
    }

    public int l(T[] entities) {
        return handleMultiple(entities);
    }
}
