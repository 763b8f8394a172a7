/*
 * Final step of histogramOf. evaluate counts the entries of the per-session map, which gives the
 * number of distinct sessions rather than rows. It passes that Integer to keyFn and converts the
 * result, so {s1=4, s2=1} gives keyFn(2).
 */
package app.query;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Maps the number of entries through {@code keyFn}. */
public final class SizeQuery<P> implements MonoidalEvaluator<Map<String, Number>, P> {
    final Function1<? super Number, ?> keyFn;
    public SizeQuery(Monoid<Map<String, Number>> p, MonoidEvaluator<Map<String, Number>, P> v, Function1<? super Number, ?> l) {
        this.keyFn = l;
        this.p = p;
        this.v = v;
    }
    @Override
    public StepResult evaluate(StateHolder m, Map<String, Number> bel) {
        int ll = bel.size();
        Object res = keyFn.invoke(ll);
        return QueryUtils.toQueryResultType(res);
    }
    private final MonoidEvaluator<Map<String, Number>, P> v;
    @Override
    public Monoid<Map<String, Number>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Map<String, Number>, P> getEvaluator() {
        return v;
    }
    private final Monoid<Map<String, Number>> p;
}
