/*
 * Predicate testing a script for equality with the captured value; ScriptFetcher filters its
 * current script with it to detect whether a fetched script differs.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class SameScriptPredicate extends Lambda<Boolean> implements Function1<String, Boolean> {
    final String value;

    SameScriptPredicate(String value) {
        super(1);
        this.value = value;
    }

    @Override
    public final Boolean invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(Intrinsics.areEqual(it, this.value));
    }
}
