/*
 * Ignores its input and returns the expiry captured at construction. AliasExpiryTask uses it to
 * turn the timer's 0L tick into that timestamp.
 */
package app.identify;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

final class CapturedExpiry extends t_2<Long> implements l_2<Long, Long> {
    final Long value;

    CapturedExpiry(Long value) {
        super(1);
        this.value = value;
    }

    @Override
    public final Long invoke(Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return value;
    }
}
