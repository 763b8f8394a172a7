/*
 * Final step of countMatching. evaluate unboxes the long count state, passes it to keyFn and
 * converts keyFn's result with QueryUtils.toQueryResultType. A null count throws on unboxing.
 */
package app.query;

import kotlin.jvm.functions.Function1;

/**
 * Maps the count through {@code keyFn}.
 */
public final class LongMapQuery<P> implements MonoidalEvaluator<Long, P> {
    final Function1<? super Long, ?> keyFn;
    public LongMapQuery(Monoid<Long> p, MonoidEvaluator<Long, P> v, Function1<? super Long, ?> l) {
        this.keyFn = l;
        this.p = p;
        this.v = v;
    }
    @Override
    public StepResult evaluate(StateHolder m, Long c) {
        long l = c.longValue();
        Object res = keyFn.invoke(l);
        return QueryUtils.toQueryResultType(res);
    }
    private final MonoidEvaluator<Long, P> v;
    @Override
    public Monoid<Long> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Long, P> getEvaluator() {
        return v;
    }
    private final Monoid<Long> p;
}
