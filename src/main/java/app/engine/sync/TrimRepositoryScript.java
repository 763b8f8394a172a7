/*
 * Singleton applying the same whitespace trim to the repository script when ScriptFetcher seeds
 * its state, keeping both sources comparable with SameScriptPredicate.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import kotlin.text.StringsKt;

final class TrimRepositoryScript extends Lambda<String> implements Function1<String, String> {
    public static final TrimRepositoryScript INSTANCE = new TrimRepositoryScript();

    TrimRepositoryScript() {
        super(1);
    }

    @Override
    public final String invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return StringsKt.trim(it).toString();
    }
}
