/*
 * Supplies Boolean.FALSE as the getOrElse fallback, so a user with no earlier usage never counts
 * as a segment match.
 */
package app.usage;

import dm.a_2;

import em.t_2;

final class FalseProvider extends t_2<Boolean> implements a_2<Boolean> {
    public static final FalseProvider INSTANCE = new FalseProvider();

    FalseProvider() {
        super(0);
    }

    public final Boolean invoke() {
        return Boolean.FALSE;
    }
}
