/*
 * Unit-state query whose result comes from the StateHolder's flag map, not from rows. evaluate
 * asks QueryOps about flag column under eventName. The state's callback fires when once is true or
 * the flag is already set, and the step result is whether the flag was already set before the
 * call.
 */
package app.query;

import kotlin.Unit;

/** Records a flag through the state's callback. */
@SuppressWarnings("unchecked")
public final class FlagQuery<P> implements MonoidalEvaluator<Unit, P> {
    public FlagQuery(Monoid<Unit> p, MonoidEvaluator<Unit, P> v,
                     QueryOps<P> queryOps,
                     String eventName, String column, boolean once, String higherOrder) {
        this.queryOps = queryOps;
        this.eventName = eventName;
        this.column = column;
        this.once = once;
        this.higherOrder = higherOrder;
        this.p = p;
        this.v = v;
    }
    final QueryOps<P> queryOps;
    final String eventName;
    final String column; final boolean once; final String higherOrder;
    @Override
    public StepResult evaluate(StateHolder m, Unit c) {
        return QueryUtils.toQueryResultType(QueryOps.accessRecordFlag(queryOps, m, eventName, column, once, higherOrder));
    }
    private final MonoidEvaluator<Unit, P> v;
    @Override
    public Monoid<Unit> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Unit, P> getEvaluator() {
        return v;
    }
    private final Monoid<Unit> p;
}
