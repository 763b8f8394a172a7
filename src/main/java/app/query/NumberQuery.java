/*
 * Final step of maxWhere. evaluate hands the maximum state to keyFn and converts the result with
 * QueryUtils.toQueryResultType. The state is negative infinity when no row has contributed a
 * value.
 */
package app.query;

import kotlin.jvm.functions.Function1;

/** Maps the maximum through {@code keyFn}. */
@SuppressWarnings("unchecked")
public final class NumberQuery<P> implements MonoidalEvaluator<Number, P> {
    final Function1<? super Number, ?> keyFn;
    public NumberQuery(Monoid<Number> p, MonoidEvaluator<Number, P> v,
                       Function1<? super Number, ?> l) {
        this.keyFn = l;
        this.p = p;
        this.v = v;
    }
    @Override
    public StepResult evaluate(StateHolder m, Number cc) {
        return QueryUtils.toQueryResultType(keyFn.invoke(cc));
    }
    private final MonoidEvaluator<Number, P> v;
    @Override
    public Monoid<Number> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Number, P> getEvaluator() {
        return v;
    }
    private final Monoid<Number> p;
}
