/*
 * Pair monoid used by combineQueries. empty returns the pair of the two queries' empty values
 * given at construction. combine hands each half to the matching query's monoid, so with two sum
 * monoids (1, 2) and (3, 4) give (4, 6). The two queries serve only as sources of their monoids.
 */
package app.query;

import kotlin.Pair;

/** Combines pairs component-wise. */
@SuppressWarnings("unchecked")
public final class PairSumMonoid<M1, M2> implements Monoid<Pair<M1, M2>> {
    public PairSumMonoid(Pair<M1, M2> identity,
                         MonoidalEvaluator<M1, ?> left,
                         MonoidalEvaluator<M2, ?> right) {
        this.left = left;
        this.right = right;
        this.identity = identity;
    }
    final MonoidalEvaluator<M1, ?> left;
    final MonoidalEvaluator<M2, ?> right;
    private final Object identity;
    @Override
    public Pair<M1, M2> empty() {
        return (Pair<M1, M2>) identity;
    }
    @Override
    public Pair<M1, M2> combine(Pair<M1, M2> l, Pair<M1, M2> r) {

        return (Pair<M1, M2>) new Pair<>(left.getMonoid().combine(l.getFirst(), r.getFirst()), right.getMonoid().combine(l.getSecond(), r.getSecond()));
    }
}
