/*
 * Monoid over Unit used by pageQuery: empty returns the identity given at construction and combine
 * always returns Unit.INSTANCE.
 */
package app.query;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public final class UnitMonoidB implements Monoid<Unit> {
    public UnitMonoidB(Unit identity) {
        this.identity = identity;
    }
    private final Object identity;
    @Override
    public Unit empty() {
        return (Unit) identity;
    }
    @Override
    public Unit combine(Unit l, Unit r) {
        return Unit.INSTANCE;
    }
}
