/*
 * Singleton one-argument function that reports whether a count is above zero, so zero and negative
 * counts give false; EventStore uses it in hasEvents.
 */
package app.events;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class IsPositiveCount extends Lambda<Boolean> implements Function1<Integer, Boolean> {
    public static final IsPositiveCount INSTANCE = new IsPositiveCount();

    IsPositiveCount() {
        super(1);
    }

    @Override // dm.Function1
    public final Boolean invoke(Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.intValue() > 0;
    }
}
