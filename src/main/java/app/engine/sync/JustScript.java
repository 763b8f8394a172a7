/*
 * Singleton that wraps a script string in a one-item Maybe; ScriptFetcher maps its cached Option
 * through it, so Some becomes Maybe.just.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import io.reactivex.Maybe;

final class JustScript extends Lambda<Maybe<String>> implements Function1<String, Maybe<String>> {
    public static final JustScript INSTANCE = new JustScript();

    JustScript() {
        super(1);
    }

    @Override
    public final Maybe<String> invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Maybe.just(it);
    }
}
