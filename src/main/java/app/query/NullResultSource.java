/*
 * Row evaluator for pageQuery, which reads nothing from rows: toQueryState always yields null and
 * evaluate always yields Unit, whatever binding it gets.
 */
package app.query;

import kotlin.Unit;
import vk.Row;
import app.limit.Binding;

public final class NullResultSource<M1, P> implements MonoidEvaluator<M1, P> {
    public NullResultSource() {}
    @Override
    public M1 evaluate(Binding c, StateHolder m) {
        return (M1) Unit.INSTANCE;
    }
    @Override
    public Binding toQueryState(Row<P> c, StateHolder m) {
        return null;
    }
}
